/*
 * Handles /delwarp <name> for players with teleport.warp.delete. It deletes Warps/<name>.yml and
 * then reloads WarpManager so its warps match the folder. The file must exist and resolve inside
 * the Warps folder, which isInsideFolder checks. The tab completer lists warp names for the first
 * argument.
 */
package me.arvin.teleportp.command;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.Warp;
import me.arvin.teleportp.core.WarpManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class WarpDeleteCommand implements CommandExecutor,TabCompleter{

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player)
		{
			Player player = (Player) sender;
			if (player.hasPermission("teleport.warp.delete"))
			{
				if (args.length == 1)
					{
						File warpsDir = new File(Main.getInstance().getDataFolder() + File.separator + "Warps");
						// The name becomes the file name as given, so "shop" gives Warps/shop.yml.
						File warpFile = new File(warpsDir, args[0] + ".yml");
						
						// The containment check comes first, so "../config" resolves to the data
						// folder's config.yml, outside Warps, and is reported as not a valid warp.
						if (isInsideFolder(warpsDir, warpFile) && warpFile.exists())
						{
							// A file that could not be removed keeps the warp, and the player is told.
							if (!warpFile.delete()) {
								player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-file-error"));
								return true;
							}
							// Runs only after the file was removed, bringing WarpManager's warps
							// back in step with the folder.
							WarpManager.getInstance().reload();
							String message = Messages.getMessage("message-warp-deleted");
							message = message.replace("{WARP}" , args[0]);
							player.sendMessage(Settings.PREFIX.getValue() + message) ;
						}
						else
						{
							player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-warp-notvalid").replace("{WARP}", args[0]));
						}
					}
					else
					{
						player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-wrongcmd-delwarp"));
					}
	    	}
			else
			{
	    		player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-nopermission"));
			}	
		}
		else
    	{
    		sender.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-cmd-forplayer"));
    		return false;
    	}
		return true;
	}

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links. The appended separator
	 * stops a sibling such as "Warps2" from passing as inside "Warps". Any IOException counts as
	 * outside.
	 */
	private static boolean isInsideFolder(File base, File file) {
		try {
			return file.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
         if (sender instanceof Player && sender.hasPermission("teleport.warp.delete"))
         {
        	 Player player = (Player) sender;
        	 
        	 if (args.length == 1)
        	 {
        		 List<String> list = new ArrayList<String>();
        		 
        		 // Players with teleport.warp.edit get getWarps(false), others getWarps(true);
        		 // WarpManager decides what the flag selects.
        		 for (Warp w : player.hasPermission("teleport.warp.edit") ? WarpManager.getInstance().getWarps(false) : WarpManager.getInstance().getWarps(true))
        		 {
           	    	list.add(w.getName());
        		 }
        		 return list;
        	 }
         }
         return null;
    }
}
