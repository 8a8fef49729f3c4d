/*
 * Copies homes from a YAML file's lowercase "homes" section into the PlayersData file with the
 * same file name, under "Homes" with capitalized field names. hasHomes lets a caller check for
 * that section first. migrateHomes reloads the source file itself and writes nothing when the
 * section is absent.
 */
package me.arvin.teleportp.core;

import java.io.File;
import java.io.IOException;

import me.arvin.teleportp.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class HomeMigrator {

	public boolean hasHomes(File file) {
		FileConfiguration data = YamlConfiguration.loadConfiguration(file);
		if (data.getConfigurationSection("homes") != null) {
			return true;
		}

		return false;
	}

	public void migrateHomes(File file) {
		FileConfiguration data = YamlConfiguration.loadConfiguration(file);
		// The target is PlayersData/<source file name> under the plugin data folder; if it does
		// not exist yet, loadConfiguration gives an empty configuration and the first save writes
		// the file.
		File playerFile = new File(Main.getInstance().getDataFolder() + File.separator + "PlayersData", file.getName());
		FileConfiguration playerData = YamlConfiguration.loadConfiguration(playerFile);
		if (data.getConfigurationSection("homes") != null) {
			for (String key : data.getConfigurationSection("homes").getKeys(false)) {
				try {
					// A home with the same key in the target is overwritten field by field; a
					// field missing in the source is copied as null, which removes that field in
					// the target.
					playerData.set("Homes." + key + ".Name", key);
					playerData.set("Homes." + key + ".World", data.get("homes." + key + ".world"));
					playerData.set("Homes." + key + ".X", data.get("homes." + key + ".x"));
					playerData.set("Homes." + key + ".Y", data.get("homes." + key + ".y"));
					playerData.set("Homes." + key + ".Z", data.get("homes." + key + ".z"));
					playerData.set("Homes." + key + ".Yaw", data.get("homes." + key + ".yaw"));
					playerData.set("Homes." + key + ".Pitch", data.get("homes." + key + ".pitch"));
					// Saving after each home keeps homes already written on disk if a later save
					// throws; the exception is printed and the loop moves on to the next key.
					playerData.save(playerFile);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
