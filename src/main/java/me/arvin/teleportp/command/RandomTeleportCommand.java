/*
 * Handles the random-teleport command for players. With exactly one argument it looks up a named
 * random-teleport entry, checks that entry's permission, finds a safe spot from the player's
 * origin, charges the cost when the economy setting is on, and then teleports either at once or
 * after the entry's delay. Any other argument count opens the random-teleport menu at page 1.
 * Every path returns true, so the server never prints the command's usage text.
 */
package me.arvin.teleportp.command;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.core.PlayerData;
import me.arvin.teleportp.core.RandomTeleport;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;
import me.arvin.teleportp.menu.rtp.RandomTeleportMenu;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RandomTeleportCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (player.hasPermission("teleport.rtp")) {
				if (args.length == 1) {
					// The lookup runs twice, once to test that the entry exists and again to fetch
					// it.
					if (WarpManager.getInstance().getRandomTeleport(args[0]) != null) {
						RandomTeleport rtp = WarpManager.getInstance().getRandomTeleport(args[0]);
						if (player.hasPermission(rtp.getPermission())) {
							Location safe = rtp.findSafeLocation(rtp.getOrigin(player));
							// A null result means no safe spot was found, and returning here
							// happens before any money is taken.
							if (safe == null) {
								player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-rtp-nosafe"));
								return true;
							}
							if (Settings.ECON.getBoolean()) {
								// Charging happens once a safe location is found, so the cost is
								// taken even if the countdown is later cancelled.
								if (!(Main.getInstance().economy.getBalance(player) >= rtp.getCost())) {
									player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-rtp-notenough"));
									return true;
								} else {
									Main.getInstance().economy.withdrawPlayer(player, rtp.getCost());
								}
							}
							PlayerData playerData = WarpManager.getInstance().getTeleportPlayer(player);
							// Operators and holders of teleport.bypass skip the delay, but they
							// have already been charged above.
							if (player.isOp() || player.hasPermission("teleport.bypass")) {
								playerData.teleportInstantly(safe);
							}
							else {
								playerData.startTeleportWithDelay(rtp.getDisplayName() + " random location", safe, rtp.getDelay(), false);
							}
						} else {
							player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-nopermission"));
						}
					} else {
						player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-rtp-notvalid").replace("{NAME}", args[0]));
					}
				} else {
					new RandomTeleportMenu(player, 1).open(player);
				}
			} else {
				player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-nopermission"));
			}
		} else {
			sender.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-cmd-forplayer"));
		}
		return true;
	}
}
