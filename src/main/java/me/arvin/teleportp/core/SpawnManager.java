/*
 * Reads named spawn points from spawn.yml in the plugin data folder, loading the file again on
 * every call. A player's spawn is picked by a permission teleport.spawn.spawn.<name> that names a
 * complete entry, with "default" as the fallback. hasSpawnFor follows the same choice so callers
 * can check before fetching.
 */
package me.arvin.teleportp.core;

import java.io.File;

import me.arvin.teleportp.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class SpawnManager {
	
	public Location getDefaultSpawn() {
		return getSpawn("default");
	}
	
	public Location getSpawnFor(Player p) {
		String type = "default";
		
		// The first matching permission whose spawn exists wins, so with several such permissions
		// the pick follows the set's iteration order; for example teleport.spawn.spawn.vip selects
		// the vip entry.
		for (PermissionAttachmentInfo perm : p.getEffectivePermissions()) {
			if (perm.getPermission().startsWith("teleport.spawn.spawn.")) {
				if (hasSpawn(perm.getPermission().replace("teleport.spawn.spawn.", ""))) {
					type = perm.getPermission().replace("teleport.spawn.spawn.", "");
					break;
				}
			}
		}
		
		return getSpawn(type);
	}
	
	public Location getSpawn(String spawnName) {
		File spawnFile = new File(Main.getInstance().getDataFolder(), "spawn.yml");
		FileConfiguration file = YamlConfiguration.loadConfiguration(spawnFile);
		
		// Callers should check hasSpawn first: missing coordinates read as 0 and an unknown world
		// name leaves the world null; Yaw and Pitch default to 0.
		Location loc = new Location(Bukkit.getWorld(file.getString(spawnName + ".World")), file.getDouble(spawnName + ".X"), file.getDouble(spawnName + ".Y"), file.getDouble(spawnName + ".Z"));
		loc.setYaw((float) file.getDouble(spawnName + ".Yaw"));
		loc.setPitch((float) file.getDouble(spawnName + ".Pitch"));
		
		return loc;
	}
	
	public boolean hasDefaultSpawn() {
		return hasSpawn("default");
	}
	
	public boolean hasSpawnFor(Player p) {
		for (PermissionAttachmentInfo perm : p.getEffectivePermissions()) {
			if (perm.getPermission().startsWith("teleport.spawn.spawn.")) {
				if (hasSpawn(perm.getPermission().replace("teleport.spawn.spawn.", ""))) {
					return true;
				}	
			}
		}
		
		return hasSpawn("default");
	}
	
	public boolean hasSpawn(String spawnName) {
		File spawnFile = new File(Main.getInstance().getDataFolder(), "spawn.yml");
		if (spawnFile.exists()) {
			FileConfiguration file = YamlConfiguration.loadConfiguration(spawnFile);
			// An entry counts only when World, X, Y and Z are all present; Yaw and Pitch are
			// optional.
			if (file.get(spawnName + ".World") != null && file.get(spawnName + ".X") != null && file.get(spawnName + ".Y") != null && file.get(spawnName + ".Z") != null) {
				return true;
			}
		}
		
		return false;
	}
}
