/*
 * Handles /delhome <name> for players with teleport.home.delete. If the player has a home of that
 * name, its entry under "Homes.<name>" is removed from their PlayersData/<uuid>.yml and the file
 * is saved. A wrong argument count, an unknown home and console use each get their own message.
 * The tab completer offers the player's home names for the single argument.
 */
package me.arvin.teleportp.command;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.core.PlayerData;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class HomeDeleteCommand implements CommandExecutor,TabCompleter {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player)
		{
			Player player = (Player) sender;
			if (sender.hasPermission("teleport.home.delete"))
			{
				// Exactly one argument is required; none, or two or more, gets the usage message.
				if (args.length == 1)
					{
						PlayerData playerData = WarpManager.getInstance().getTeleportPlayer(player);
						
						// The existence check reads the file through PlayerData, and the delete writes
						// straight to the file on disk.
						if (playerData.hasHome(args[0]))
						{
							// Built the same way as in HomeCommand: the data folder, then
							// PlayersData, then the player's UUID with a .yml extension.
							File playerFile = new File(Main.getInstance().getDataFolder() + File.separator + "PlayersData", player.getUniqueId() + ".yml");
				    		FileConfiguration file = YamlConfiguration.loadConfiguration(playerFile);
				    		// Setting the path to null removes it with everything under it, so
				    		// "Homes.base" drops home base and leaves the other homes in place.
				    		file.set("Homes." + args[0], null);
				    		
				    		try 
				    		{
								file.save(playerFile);
								// The confirmation is sent only when saving succeeds; on
								// IOException the player is told the file could not be written.
								player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-home-deleted").replace("{HOME}", args[0]));
							} catch (IOException e) {
								e.printStackTrace();
								player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-file-error"));
							}
				    		
						}
						else
							player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-home-notvalid").replace("{HOME}", args[0]));
					}
				else
					{
						player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-wrongcmd-delhome"));
					}
	    	}
			else
			{
	    		sender.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-nopermission"));
			}
		}
		else
    	{
    		sender.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-cmd-forplayer"));
    		return false;
    	}
		return true;
	}

	@Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
         // The console gets no home names.
         if (sender instanceof Player && sender.hasPermission("teleport.home.delete"))
         {
        	 Player player = (Player) sender;
        	 if (args.length == 1)
        	 {
        		 // All of the player's home names, not narrowed by what has been typed so far.
        		 return WarpManager.getInstance().getTeleportPlayer(player).getHomes();
        	 }
         }
         return null;
    }
}
