package me.arvin.teleportp.core;

import java.io.File;
import java.io.IOException;

import me.arvin.teleportp.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class HomeMigrator {

	/**
	 * True only when a "homes" section exists; a missing or unreadable file loads as empty and
	 * gives false.
	 */
	public boolean hasHomes(File folder) {
		FileConfiguration file = YamlConfiguration.loadConfiguration(folder);
		if (file.getConfigurationSection("homes") != null) {
			return true;
		}

		return false;
	}

	/**
	 * The target file in PlayersData has the same name as the source file; it is created on first
	 * save if absent.
	 */
	public void migrateHomes(File files) {
		FileConfiguration file = YamlConfiguration.loadConfiguration(files);
		File orifolder = new File(Main.getInstance().getDataFolder() + File.separator + "PlayersData", files.getName());
		FileConfiguration ori = YamlConfiguration.loadConfiguration(orifolder);
		if (file.getConfigurationSection("homes") != null) {
			for (String key : file.getConfigurationSection("homes").getKeys(false)) {
				try {
					// Lowercase keys under "homes" are copied to capitalized keys under "Homes";
					// existing entries with the same name in the target file are overwritten.
					ori.set("Homes." + key + ".Name", key);
					ori.set("Homes." + key + ".World", file.get("homes." + key + ".world"));
					ori.set("Homes." + key + ".X", file.get("homes." + key + ".x"));
					ori.set("Homes." + key + ".Y", file.get("homes." + key + ".y"));
					ori.set("Homes." + key + ".Z", file.get("homes." + key + ".z"));
					ori.set("Homes." + key + ".Yaw", file.get("homes." + key + ".yaw"));
					ori.set("Homes." + key + ".Pitch", file.get("homes." + key + ".pitch"));
					// Saved once per home, so homes already copied stay on disk if a later save
					// throws.
					ori.save(orifolder);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
