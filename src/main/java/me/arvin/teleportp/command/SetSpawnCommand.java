/*
 * Records the player's current position as a spawn point in spawn.yml in the data folder. With no
 * argument it goes under the key default; with one argument it goes under that name. Each run
 * reads the whole file, sets only the six fields of one key and writes the file back, so other
 * spawns stay in place.
 */
package me.arvin.teleportp.command;

import java.io.File;
import java.io.IOException;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.core.Settings;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SetSpawnCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (sender.hasPermission("teleport.spawn.set")) {
				if (args.length == 0) {
					File spawnFile = new File(Main.getInstance().getDataFolder(), "spawn.yml");

					FileConfiguration file = YamlConfiguration.loadConfiguration(spawnFile);
					file.set("default.World", player.getWorld().getName());
					file.set("default.X", player.getLocation().getX());
					// Y is stored half a block above the player, so standing at 64.0 stores 64.5.
					file.set("default.Y", player.getLocation().getY() + 0.5);
					file.set("default.Z", player.getLocation().getZ());
					file.set("default.Yaw", player.getLocation().getYaw());
					file.set("default.Pitch", player.getLocation().getPitch());

					try {
						file.save(spawnFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
					player.sendMessage(Settings.PREFIX.getString()
							+ Messages.getMessage("message-spawn-created"));

				} else if (args.length == 1) {
					File spawnFile = new File(Main.getInstance().getDataFolder(), "spawn.yml");
					FileConfiguration file = YamlConfiguration.loadConfiguration(spawnFile);
					file.set(args[0] + ".World", player.getWorld().getName());
					file.set(args[0] + ".X", player.getLocation().getX());
					file.set(args[0] + ".Y", player.getLocation().getY() + 0.5);
					file.set(args[0] + ".Z", player.getLocation().getZ());
					file.set(args[0] + ".Yaw", player.getLocation().getYaw());
					file.set(args[0] + ".Pitch", player.getLocation().getPitch());

					try {
						file.save(spawnFile);
					} catch (IOException e) {
						e.printStackTrace();
					}

					player.sendMessage(Settings.PREFIX.getString()
							+ Messages.getMessage("message-spawn-created"));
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
