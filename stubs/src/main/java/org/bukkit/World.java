// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit;

import java.util.Collection;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public interface World {
	String getName();
	Location getSpawnLocation();
	Block getBlockAt(int x, int y, int z);
	Block getBlockAt(Location location);
	int getHighestBlockYAt(int x, int z);
	int getHighestBlockYAt(Location location);
	Chunk getChunkAt(Location location);
	Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);
	Spigot spigot();

	class Spigot {
		public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}
