/*
 * Saves the player's current position as a named home in their own YAML file under PlayersData,
 * keyed by UUID. PlayerData is used only for the home limit. The location itself is written
 * straight to the file: the world name, coordinates, yaw and pitch go under Homes.<name>.
 */
package me.arvin.teleportp.command;

import java.io.File;
import java.io.IOException;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.core.PlayerData;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SetHomeCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (sender.hasPermission("teleport.home.set")) {
				if (args.length == 1) {
					PlayerData playerData = WarpManager.getInstance().getTeleportPlayer(player);

					// Overwriting an existing home is allowed even at the limit
					if (!playerData.hasHome(args[0])
							&& playerData.getHomes().size() >= playerData.getMaxHomes()) {
						player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-home-reachmax"));
						return true;
					}

					File playerFile = new File(Main.getInstance().getDataFolder() + File.separator + "PlayersData",
							player.getUniqueId() + ".yml");
					// The file is read before the keys are set, so homes already stored under
					// other names are kept when it is saved.
					FileConfiguration file = YamlConfiguration.loadConfiguration(playerFile);
					// A name with dots splits into nested YAML sections, because Bukkit uses '.'
					// as its path separator.
					file.set("Homes." + args[0] + ".World", player.getWorld().getName());
					file.set("Homes." + args[0] + ".X", player.getLocation().getX());
					file.set("Homes." + args[0] + ".Y", player.getLocation().getY());
					file.set("Homes." + args[0] + ".Z", player.getLocation().getZ());
					file.set("Homes." + args[0] + ".Yaw", player.getLocation().getYaw());
					file.set("Homes." + args[0] + ".Pitch", player.getLocation().getPitch());
					try {
						file.save(playerFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
					player.sendMessage(Settings.PREFIX.getString()
							+ Messages.getMessage("message-home-created").replace("{HOME}", args[0]));
				} else {
					player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-wrongcmd-sethome"));
				}
			} else {
				player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-nopermission"));
			}
			return true;
		} else {
			sender.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-cmd-forplayer"));
		}
		// Returning false for a console sender makes the server print the command's usage.
		return false;
	}
}
