/*
 * Flips a player's Lock flag, kept in a YAML file named by their UUID in the PlayersData folder
 * under the plugin's data folder, and tells them the new value. The command only runs for players
 * who have teleport.toggle and give no arguments; every other case gets a prefixed message from
 * Messages instead.
 */
package me.arvin.teleportp.command;

import java.io.File;
import java.io.IOException;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.config.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ToggleLockCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			
			if (sender.hasPermission("teleport.toggle")) {
				if (args.length == 0) {
					// Loading a file that does not exist yet gives an empty config, so a player
					// without a file reads Lock as false and their first toggle sets it to true.
					File playerFile = new File(Main.getInstance().getDataFolder() + File.separator + "PlayersData", player.getUniqueId() + ".yml");
			    	FileConfiguration playerData = YamlConfiguration.loadConfiguration(playerFile);
			    	
			    	// The flag is read as a boolean, so a missing key counts as false.
			    	if (playerData.getBoolean("Lock")) {
			    		playerData.set("Lock", false);
			    	}
			    	else {
			    		playerData.set("Lock", true);
			    	}
			    	
			    	try {
			    		// On a failed save the file keeps the old value, and the player is told
			    		// so instead of the new value.
			    		playerData.save(playerFile);
			    	} catch (IOException e) {
			    		e.printStackTrace();
			    		player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-file-error"));
			    		return true;
			    	}
			    	
			    	String msg = Messages.getMessage("message-teleporttoggle");
					// Reads the flag back from the in-memory config, which saving just wrote.
					msg = msg.replace("{TOGGLE}", Boolean.toString(playerData.getBoolean("Lock")));
			    	player.sendMessage(Settings.PREFIX.getValue() + msg);
				}
				else {
					String message = Messages.getMessage("message-wrongcmd-teleport");
					player.sendMessage(Settings.PREFIX.getValue() + message);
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
