/*
 * Lets a player with teleport.tpdeny refuse a request with no arguments by calling deny() on the
 * PlayerData that WarpManager keeps for them; what is refused and who is told is decided there.
 */
package me.arvin.teleportp.command;

import me.arvin.teleportp.core.PlayerData;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;
import me.arvin.teleportp.config.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpDenyCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender; 

			if (player.hasPermission("teleport.tpdeny")) {
				if (args.length == 0) {
					PlayerData receiver = WarpManager.getInstance().getTeleportPlayer(player);
					receiver.deny();
				}
				else {
					player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-wrongcmd-tpdeny"));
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
}
