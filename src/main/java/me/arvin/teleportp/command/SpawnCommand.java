/*
 * Sends a player to a spawn. With no argument it uses the spawn the spawn manager picks for that
 * player; with one argument it uses the spawn of that name. Operators and teleport.bypass holders
 * move at once. Everyone else starts a teleport labelled Spawn, but only when their PlayerData
 * state is Idle; otherwise they get the isteleporting message.
 */
package me.arvin.teleportp.command;

import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.core.PlayerData;
import me.arvin.teleportp.core.PlayerData.TeleportState;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpawnCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (sender.hasPermission("teleport.spawn.spawn")) {
				if (args.length == 0) {
					if (WarpManager.getInstance().getSpawnManager().hasSpawnFor(player)) {
						PlayerData playerData = WarpManager.getInstance().getTeleportPlayer(player);
						// The bypass path skips the Idle check, so it runs even while a teleport
						// is pending.
						if (player.isOp() || player.hasPermission("teleport.bypass")) {
							playerData.teleportInstantly(WarpManager.getInstance().getSpawnManager().getSpawnFor(player));
						}
						else {
							if (playerData.getState().equals(TeleportState.Idle)) {
								playerData.startTeleport("Spawn", WarpManager.getInstance().getSpawnManager().getSpawnFor(player));
							}
							else {
								player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-isteleporting"));
							}
						}
					} else {
						player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-spawn-notdefined"));
					}
				} else if (args.length == 1) {
					if (WarpManager.getInstance().getSpawnManager().hasSpawn(args[0])) {
						PlayerData playerData = WarpManager.getInstance().getTeleportPlayer(player);
						if (player.isOp() || player.hasPermission("teleport.bypass")) {
							playerData.teleportInstantly(WarpManager.getInstance().getSpawnManager().getSpawn(args[0]));
						}
						else {
							if (playerData.getState().equals(TeleportState.Idle)) {
								playerData.startTeleport("Spawn", WarpManager.getInstance().getSpawnManager().getSpawn(args[0]));
							}
							else {
								player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-isteleporting"));
							}
						}
					} else {
						player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-spawn-notdefined"));
					}
				}
			} else {
				sender.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-nopermission"));
			}
			return true;
		} else {
			sender.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-cmd-forplayer"));
		}
		// Returning false for a console sender makes the server also print usage.
		return false;
	}
}
