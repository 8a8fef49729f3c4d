/*
 * Handles /delspawn for players with teleport.spawn.delete. With no argument it removes the
 * "default" key from spawn.yml, and with one argument it removes the key named by that argument.
 * In both cases it first checks that SpawnManager reports the spawn as existing. Each removal
 * reloads spawn.yml from disk, edits it and saves it in one step.
 */
package me.arvin.teleportp.command;

import java.io.File;
import java.io.IOException;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SpawnDeleteCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player)
		{
			Player player = (Player) sender;
			if (player.hasPermission("teleport.spawn.delete"))
			{
				if (args.length == 0)
				{
					// The existence check goes through WarpManager's SpawnManager, while the
					// removal works on spawn.yml directly.
					if (WarpManager.getInstance().getSpawnManager().hasDefaultSpawn())
					{
						File file = new File(Main.getInstance().getDataFolder(), "spawn.yml");
		                final FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		                // Removing the key drops the whole default entry; the branch below does
		                // the same for a named key, so /delspawn nether removes "nether".
		                cfg.set("default", null);
		        		
		                try {
		                    cfg.save(file);
		                } catch (IOException e) {
		                    e.printStackTrace();
		                }
						player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-spawn-deleted"));
					}
					else
					{
						player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-spawn-notdefined"));
					}
				}
				else if (args.length == 1)
				{
					if (WarpManager.getInstance().getSpawnManager().hasSpawn(args[0]))
					{
						File file = new File(Main.getInstance().getDataFolder(), "spawn.yml");
		                final FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		                // The argument is used as a YAML path, so a dot in the name addresses a
		                // nested key.
		                cfg.set(args[0], null);
		        		
		                try {
		                    cfg.save(file);
		                } catch (IOException e) {
		                    e.printStackTrace();
		                }
						player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-spawn-deleted"));
					}
					else
					{
						player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-spawn-notdefined"));
					}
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

}
