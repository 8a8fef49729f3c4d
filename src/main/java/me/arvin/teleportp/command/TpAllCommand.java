/*
 * Pulls every online player to the sender's position when a player with teleport.tpall runs the
 * command with no arguments. Wrong argument counts, a missing permission or a non-player sender
 * only get a prefixed message.
 */
package me.arvin.teleportp.command;

import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.util.LocationUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpAllCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender; 
			
			if (player.hasPermission("teleport.tpall")) {
				if (args.length == 0) {
					for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
						// The sender is in the online list too, so they are teleported as well,
						// and the safe location is worked out again from the sender's location for
						// each player.
						onlinePlayer.teleport(LocationUtil.safeLocation(player.getLocation()));
					}
				}
				else {
					player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-wrongcmd-tpall"));
				}
			}
			else {
				player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-nopermission"));
			}
		}
		else {
			sender.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-cmd-forplayer"));
			return false;
		}
		
		return true;
	}
}
