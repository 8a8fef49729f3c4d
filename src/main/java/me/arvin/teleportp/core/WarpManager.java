/*
 * A registry reached through the static instance that init sets. It holds the loaded warps and
 * random-teleport entries, per-player PlayerData, and a HomeMigrator and SpawnManager built on
 * first use. reload rebuilds both lists from disk: one Warp for each .yml file in the Warps folder
 * that Warp.warpExists accepts, and one RandomTeleport for each top-level key of
 * randomteleport.yml. Lookups by name ignore case and scan the lists in order. getInstance returns
 * null until init has run.
 */
package me.arvin.teleportp.core;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.YamlConfig;

import org.bukkit.entity.Player;

public class WarpManager {
	
	/**
	 * Public, and keyed by the Player object itself.
	 */
	public HashMap<Player, PlayerData> teleportPlayers = new HashMap<>();
	private static WarpManager instance;
	
	private HomeMigrator homeMigrator;
	private SpawnManager spawnManager;
	private List<Warp> warps;
	private List<RandomTeleport> randomTeleports;

	public WarpManager() {
		reload();
	}

	public static void init() {
		instance = new WarpManager();
	}

	public static WarpManager getInstance() {
		return instance;
	}

	public void reload() {
		// New lists replace the old ones, so lists returned earlier by getWarps(false) or
		// getRandomTeleports keep their old contents.
		warps = new ArrayList<>();
		File folder = new File(Main.getInstance().getDataFolder() + File.separator + "Warps");
		File[] list = folder.listFiles();
		if (list != null && list.length != 0) {
			for (int i = 0; i < list.length; i++) {
				// Any name containing .yml qualifies, and every .yml in it is stripped: for
				// example, end.yml becomes the warp name end.
				if (list[i].isFile() && list[i].getName().contains(".yml")) {
					String name = list[i].getName();
					name = name.replace(".yml", "");
					if (Warp.warpExists(name)) {
						warps.add(new Warp(name));
					}
				}
			}
		}
		randomTeleports = new ArrayList<>();
		if (new File(Main.getInstance().getDataFolder(), "randomteleport.yml").exists()) {
			// Each top-level key of randomteleport.yml but the comment keys becomes one
			// RandomTeleport, which may write defaults back to the file while constructing.
			for (String key : YamlConfig.loadConfig("randomteleport.yml").getKeys()) {
				if (!key.startsWith(Main.getInstance().getDescription().getName() + "_CMT_")) {
					randomTeleports.add(new RandomTeleport(key));
				}
			}
		}
	}

	/**
	 * An unknown player gets a fresh PlayerData, which keeps itself here through
	 * setTeleportPlayer.
	 */
	public PlayerData getTeleportPlayer(Player player) {
		// This method does not add the new object to the map.
		if (teleportPlayers.containsKey(player)) {
			return teleportPlayers.get(player);
		} else {
			return new PlayerData(player);
		}
	}

	public void setTeleportPlayer(Player player, PlayerData tplayer) {
		teleportPlayers.put(player, tplayer);
	}

	/**
	 * The first case-insensitive match wins, so of two files whose names differ only in case, the
	 * later one can't be reached by name.
	 */
	public Warp getWarp(String name) {
		for (Warp warp : warps) {
			if (warp.getName().equalsIgnoreCase(name)) {
				return warp;
			}
		}

		return null;
	}

	/**
	 * With false the live list itself is returned, so changes to it alter the registry; with true
	 * a new filtered copy is built on each call.
	 */
	public List<Warp> getWarps(boolean hideBlacklisted) {
		if (hideBlacklisted) {
			List<Warp> visible = new ArrayList<>();
			for (Warp warp : warps) {
				if (!warp.isBlacklist()) {
					visible.add(warp);
				}
			}
			return visible;
		} else {
			return warps;
		}
	}

	public boolean hasWarp(String name) {
		for (Warp warp : warps) {
			if (warp.getName().equalsIgnoreCase(name)) {
				return true;
			}
		}

		return false;
	}

	public RandomTeleport getRandomTeleport(String name) {
		for (RandomTeleport rtp : randomTeleports) {
			if (rtp.getId().equalsIgnoreCase(name)) {
				return rtp;
			}
		}
		return null;
	}

	public boolean hasRandomTeleport(String name) {
		for (RandomTeleport rtp : randomTeleports) {
			if (rtp.getId().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	public List<RandomTeleport> getRandomTeleports() {
		return randomTeleports;
	}

	public HomeMigrator getHomeMigrator() {
		// Built on first use and then shared; neither HomeMigrator nor SpawnManager has fields, so
		// one instance serves every caller.
		if (homeMigrator == null) {
			homeMigrator = new HomeMigrator();
		}
		return homeMigrator;
	}
	
	public SpawnManager getSpawnManager() {
		if (spawnManager == null) {
			spawnManager = new SpawnManager();
		}
		return spawnManager;
	}
}
