/*
 * Holds one random-teleport entry, keyed by id in randomteleport.yml: display name, radius,
 * permission, delay, cost, an optional fixed center and whether to avoid regions. The constructor
 * fills in missing keys and then caches every value in fields. Each setter writes one key, saves
 * the file and reloads every field, so getters show the saved values after any change.
 * findSafeLocation picks a random point within the radius around an origin from getOrigin and
 * retries while the ground is liquid or, if set, inside a region. createDefaults writes a new
 * entry before any instance exists.
 */
package me.arvin.teleportp.core;

import java.util.Random;

import me.arvin.teleportp.config.YamlConfig;
import me.arvin.teleportp.util.ConfigFile;
import me.arvin.teleportp.util.RegionUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class RandomTeleport {

	private String id;
	private String displayName;
	/**
	 * Radius is in blocks from the origin; with 0, every pick lands on the origin's own column.
	 */
	private int radius, delay, cost;
	private String permission;
	private boolean centerEnabled;
	/**
	 * Used only while centerEnabled is true; otherwise getOrigin uses the player's position.
	 */
	private Location centerLocation;
	private boolean avoidRegion;

	public RandomTeleport(String id) {
		this.id = id;
		// Defaults must be written before load reads, so every field has a value in the file.
		initDefaults();
		load();
	}

	public void initDefaults() {
		ConfigFile yml = YamlConfig.loadConfig("randomteleport.yml");
		if (!yml.hasValue(id + ".Display Name")) {
			yml.setValue(id + ".Display Name", "No Name");
		}

		if (!yml.hasValue(id + ".Radius")) {
			yml.setValue(id + ".Radius", 0);
		}

		if (!yml.hasValue(id + ".Permission")) {
			yml.setValue(id + ".Permission", "teleport.rtp.none");
		}

		if (!yml.hasValue(id + ".Delay")) {
			yml.setValue(id + ".Delay", 3);
		}

		if (!yml.hasValue(id + ".Cost")) {
			yml.setValue(id + ".Cost", 0);
		}

		if (!yml.hasValue(id + ".Center Location.Enable")) {
			yml.setValue(id + ".Center Location.Enable", false);
		}

		if (!yml.hasValue(id + ".Center Location.Location")) {
			// The default center is 0,0,0 in the first world in Bukkit.getWorlds(), so building an
			// entry without this key needs at least one loaded world.
			Location loc = new Location(Bukkit.getWorlds().get(0), 0, 0, 0);
			yml.setLocation(id + ".Center Location.Location", loc);
		}
		
		if (!yml.hasValue(id + ".Avoid Region")) {
			yml.setValue(id + ".Avoid Region", false);
		}

		// The file is saved even when no default was added.
		yml.save();
	}

	/**
	 * Replaces every cached field from the file; it runs after initDefaults and after each setter,
	 * so a cached value changes only through this reload.
	 */
	public void load() {
		displayName = YamlConfig.loadConfig("randomteleport.yml").getColoredString(id + ".Display Name");
		radius = YamlConfig.loadConfig("randomteleport.yml").getInt(id + ".Radius");
		permission = YamlConfig.loadConfig("randomteleport.yml").getColoredString(id + ".Permission");
		delay = YamlConfig.loadConfig("randomteleport.yml").getInt(id + ".Delay");
		cost = YamlConfig.loadConfig("randomteleport.yml").getInt(id + ".Cost");
		centerEnabled = YamlConfig.loadConfig("randomteleport.yml").getBoolean(id + ".Center Location.Enable");
		centerLocation = YamlConfig.loadConfig("randomteleport.yml").getLocation(id + ".Center Location.Location");
		avoidRegion = YamlConfig.loadConfig("randomteleport.yml").getBoolean(id + ".Avoid Region");
	}

	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		// Writes, saves, then reloads through load so the cached field matches the file.
		YamlConfig.loadConfig("randomteleport.yml").setValue(id + ".Display Name", displayName);
		YamlConfig.loadConfig("randomteleport.yml").save();
		load();
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		YamlConfig.loadConfig("randomteleport.yml").setValue(id + ".Radius", radius);
		YamlConfig.loadConfig("randomteleport.yml").save();
		load();
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		YamlConfig.loadConfig("randomteleport.yml").setValue(id + ".Permission", permission);
		YamlConfig.loadConfig("randomteleport.yml").save();
		load();
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		YamlConfig.loadConfig("randomteleport.yml").setValue(id + ".Delay", delay);
		YamlConfig.loadConfig("randomteleport.yml").save();
		load();
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		YamlConfig.loadConfig("randomteleport.yml").setValue(id + ".Cost", cost);
		YamlConfig.loadConfig("randomteleport.yml").save();
		load();
	}

	public boolean isCenterEnabled() {
		return centerEnabled;
	}

	public void setCenterEnabled(boolean enabled) {
		YamlConfig.loadConfig("randomteleport.yml").setValue(id + ".Center Location.Enable", enabled);
		YamlConfig.loadConfig("randomteleport.yml").save();
		load();
	}

	/**
	 * With the center enabled, the saved location is returned as stored, whatever world the player
	 * is in.
	 */
	public Location getOrigin(Player p) {
		if (isCenterEnabled()) {
			return centerLocation;
		} else {
			return p.getLocation();
		}
	}

	public void setCenterLocation(Location loc) {
		// Stored with setLocation so that load can read it back with getLocation.
		YamlConfig.loadConfig("randomteleport.yml").setLocation(id + ".Center Location.Location", loc);
		YamlConfig.loadConfig("randomteleport.yml").save();
		load();
	}
	
	public boolean isAvoidRegion() {
		return avoidRegion;
	}
	
	public void setAvoidRegion(boolean avoidRegion) {
		YamlConfig.loadConfig("randomteleport.yml").setValue(id + ".Avoid Region", avoidRegion);
		YamlConfig.loadConfig("randomteleport.yml").save();
		load();
	}

	/**
	 * A safe spot within the radius of center, or null when 100 tries found none.
	 */
	public Location findSafeLocation(Location center) {
		return findSafeLocation(center, 100);
	}

	private Location findSafeLocation(Location center, int tries) {
		Random random = new Random();
		// The distance is uniform in [0, radius), so picks crowd toward the origin rather than
		// spreading evenly over the disk.
		double radiusDistance = random.nextDouble() * getRadius();
		double theta = Math.toRadians(random.nextDouble() * 360);
		// With theta 30 degrees and distance 10, x = 10 * cos(30 degrees), about 8.66, and z =
		// 10 * sin(30 degrees) = 5.
		double x = radiusDistance * Math.cos(theta);
		double z = radiusDistance * Math.sin(theta);
		// Cloning keeps add and setY from moving the caller's center.
		Location loc = center.clone();
		loc.add(x, 0, z);
		// If getHighestBlockYAt reports 64, Y becomes 66 and the block checked below is at 63.
		loc.setY(loc.getWorld().getHighestBlockYAt(loc.getBlockX(), loc.getBlockZ()) + 2);

		// Retry until the column's top block, three below the spot, is not liquid and, if requested,
		// the spot is outside a region
		if (loc.clone().add(0, -3, 0).getBlock().isLiquid() || (isAvoidRegion() && RegionUtil.isInRegion(loc))) {
			// Each retry is a recursive call that uses up one try, so an area that is all liquid or
			// all region ends in null.
			return tries > 1 ? findSafeLocation(center, tries - 1) : null;
		} else {
			// Loads the chunk of the chosen spot before the caller can send anyone there.
			loc.getWorld().getChunkAt(loc).load();
			return loc;
		}
	}

	/**
	 * Writes a fresh entry with the name as display name and teleport.rtp.<name> as permission,
	 * overwriting any existing values; Delay is 0 here, unlike the 3 from initDefaults, and the
	 * center location and Avoid Region keys are left for the constructor's defaults.
	 */
	public static void createDefaults(String name) {
		YamlConfig.loadConfig("randomteleport.yml").setValue(name + ".Display Name", name);
		YamlConfig.loadConfig("randomteleport.yml").setValue(name + ".Radius", 0);
		YamlConfig.loadConfig("randomteleport.yml").setValue(name + ".Permission", "teleport.rtp." + name);
		YamlConfig.loadConfig("randomteleport.yml").setValue(name + ".Delay", 0);
		YamlConfig.loadConfig("randomteleport.yml").setValue(name + ".Cost", 0);
		YamlConfig.loadConfig("randomteleport.yml").setValue(name + ".Center Location.Enable", false);
		YamlConfig.loadConfig("randomteleport.yml").save();
	}
}
