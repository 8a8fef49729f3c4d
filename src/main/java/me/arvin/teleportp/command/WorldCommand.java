/*
 * Sends a player with teleport.world to the spawn point of the world named in the single argument,
 * and tab-completes the names of loaded worlds. Ops and teleport.bypass holders go at once. Other
 * players get a delayed teleport, keyed by the world's name, with the configured default delay.
 * Any other argument count, an unknown world or a missing permission gets a prefixed message.
 */
package me.arvin.teleportp.command;

import java.util.ArrayList;
import java.util.List;

import me.arvin.teleportp.core.PlayerData;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;
import me.arvin.teleportp.config.Messages;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class WorldCommand implements CommandExecutor, TabCompleter {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;

			if (player.hasPermission("teleport.world")) {
				if (args.length == 1) {

					// Bukkit.getWorld only looks among loaded worlds and gives null for any other
					// name, which leads to the not-found message with {NAME} filled in.
					World world = Bukkit.getWorld(args[0]);
					if (world != null) {
						PlayerData playerData = WarpManager.getInstance().getTeleportPlayer(player);
						
						if (player.isOp() || player.hasPermission("teleport.bypass")) {
							playerData.teleportNow(world.getSpawnLocation());
						}
						else {
							// Worlds have no delay of their own, so Settings.DEFAULT_DELAY applies
							// to every world. No teleporting message is sent from this branch.
							playerData.teleportWithDelay(world.getName(), world.getSpawnLocation(), Settings.DEFAULT_DELAY.getIntValue());							
						}
					}
					else {
						player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-world-notfound").replace("{NAME}", args[0]));
					}
				}
				else {
					player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-world-command"));
				}
			}
			else {
				player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-nopermission"));
			}
		}
		else {
			sender.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-cmd-forplayer"));
			// Returning false makes Bukkit also send the command's usage text to the console
			// sender.
			return false;
		}

		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			return null;
		}
		Player player = (Player) sender;
		
		if (player.hasPermission("teleport.world")) {
			if (args.length == 1) {
				List<String> list = new ArrayList<String>();
				
				// Every loaded world is offered, whatever has been typed so far.
				for (World w : Bukkit.getWorlds()) {
					list.add(w.getName());
				}
				
				return list;
			}
		}
		
		// Returning null lets Bukkit fall back to its default completion of online player names.
		return null;
	}

}
