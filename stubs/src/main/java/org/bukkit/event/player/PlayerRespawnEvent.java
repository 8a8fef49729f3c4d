// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
	private Location respawnLocation;

	/**
	 * Ignores isBedSpawn, which Bukkit keeps for isBedSpawn().
	 */
	public PlayerRespawnEvent(Player respawnPlayer, Location respawnLocation, boolean isBedSpawn) {
		super(respawnPlayer); this.respawnLocation = respawnLocation;
	}

	public Location getRespawnLocation() { return respawnLocation; }

	public void setRespawnLocation(Location location) {
		if (location == null || location.getWorld() == null) throw new IllegalArgumentException(location == null ? "Respawn location can not be null" : "Respawn world can not be null");
		respawnLocation = location;
	}
}
