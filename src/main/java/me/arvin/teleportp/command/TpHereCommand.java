/*
 * Pulls one named online player to the sender. After the permission, argument-count, lookup and
 * self checks, the sender is told first, and then the target's PlayerData from WarpManager is
 * asked to teleport to the sender.
 */
package me.arvin.teleportp.command;

import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;
import me.arvin.teleportp.config.Messages;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpHereCommand implements CommandExecutor {	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender; 
			
			if (player.hasPermission("teleport.tphere")) {
				if (args.length == 1) {
					// getPlayer only finds online players and gives null when no name matches,
					// which leads to the not-found message.
					Player target = Bukkit.getServer().getPlayer(args[0]);
					if (target != null) {
						// The server keeps one Player object per online player, so comparing
						// references is enough to catch a player naming themselves.
						if (target != sender) {
							String message = Messages.getMessage("message-teleporting");
							message = message.replace("{PLAYER}", target.getName());
							// {LOCATION} is filled with the sender's name, because the sender is
							// where the target is sent.
							message = message.replace("{LOCATION}", player.getName());
							sender.sendMessage(Settings.PREFIX.getValue() + message);
							WarpManager.getInstance().getTeleportPlayer(target).teleportTo(player);
						}
						else {
							player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-tptoself"));
						}
					}
					else {
						player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-playernotfound"));
					}
				}
				else {
					player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-wrongcmd-tphere"));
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
