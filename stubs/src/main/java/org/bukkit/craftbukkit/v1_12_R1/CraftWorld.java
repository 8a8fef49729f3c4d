// Stand-in for the CraftBukkit 1.12 server: a plain console server, no game.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.*;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.Entity;

/** A flat world: grass at y 63 on dirt on bedrock at y 0, plus the blocks set from the console. */
public class CraftWorld implements World {
	private final CraftServer server;
	private final String name;
	private final Map<String, Material> blocks = new HashMap<>();
	private final Map<String, String[]> signs = new HashMap<>();
	private final Set<String> loadedChunks = new HashSet<>();
	public final List<CraftEntity> entities = new ArrayList<>();

	public CraftWorld(CraftServer server, String name) { this.server = server; this.name = name; }

	public String getName() { return name; }
	public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }
	public Block getBlockAt(int x, int y, int z) { return new CraftBlock(x, y, z); }
	public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }
	public int getHighestBlockYAt(Location l) { return getHighestBlockYAt(l.getBlockX(), l.getBlockZ()); }

	/** As CraftBukkit 1.12 does: the y just above the highest block that is not air (64 on untouched ground). */
	public int getHighestBlockYAt(int x, int z) {
		int top = 63;
		for (String k : blocks.keySet()) {
			String[] p = k.split(",");
			if (p[0].equals("" + x) && p[2].equals("" + z)) top = Math.max(top, Integer.parseInt(p[1]));
		}
		while (top > 0 && type(x + "," + top + "," + z) == Material.AIR) top--;
		return top + 1;
	}

	private Material type(String k) {
		Material m = blocks.get(k);
		int y = Integer.parseInt(k.split(",")[1]);
		return m != null ? m : y > 63 || y < 0 ? Material.AIR : y == 63 ? Material.GRASS : y == 0 ? Material.BEDROCK : Material.DIRT;
	}

	public Chunk getChunkAt(Location l) {
		int x = l.getBlockX() >> 4, z = l.getBlockZ() >> 4;
		return new Chunk() {
			/** Loaded when loaded explicitly, within 12 chunks of spawn, or within 10 chunks of a player in this world. */
			public boolean isLoaded() {
				if (loadedChunks.contains(x + "," + z) || Math.max(Math.abs(x), Math.abs(z)) <= 12) return true;
				for (CraftPlayer p : server.online.values()) {
					Location o = p.getLocation();
					if (o.getWorld() == CraftWorld.this && Math.max(Math.abs((o.getBlockX() >> 4) - x), Math.abs((o.getBlockZ() >> 4) - z)) <= 10) return true;
				}
				return false;
			}

			public boolean load() {
				loadedChunks.add(x + "," + z);
				return true;
			}

			public boolean load(boolean generate) { return load(); }
		};
	}

	/**
	 * Counts an entity when its location point lies inside the box, where CraftBukkit tests the
	 * entity's bounding box, and it searches only the entities list and the online players in this
	 * world.
	 */
	public Collection<Entity> getNearbyEntities(Location l, double x, double y, double z) {
		List<Entity> all = new ArrayList<>(entities), r = new ArrayList<>();
		for (CraftPlayer p : server.online.values()) if (p.getWorld() == this) all.add(p);
		for (Entity e : all) {
			Location o = e.getLocation();
			if (Math.abs(o.getX() - l.getX()) <= x && Math.abs(o.getY() - l.getY()) <= y && Math.abs(o.getZ() - l.getZ()) <= z) r.add(e);
		}
		return r;
	}

	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void playEffect(Location l, Effect effect, int id, int data, float ox, float oy, float oz, float speed, int count, int radius) {
				// Ignores the location and every number and passes only the effect name to the
				// server, where Spigot sends the particles to players within the radius.
				server.effect(effect.name());
			}
		};
	}

	private class CraftBlock implements Block {
		final int x, y, z;
		final String key;

		CraftBlock(int x, int y, int z) { this.x = x; this.y = y; this.z = z; key = x + "," + y + "," + z; }

		public int getX() { return x; }
		public int getY() { return y; }
		public int getZ() { return z; }

		public Material getType() { return type(key); }

		public void setType(Material m) {
			// Sets the type without the block physics updates that CraftBukkit's setType applies
			// by default.
			blocks.put(key, m);
			if (m != Material.SIGN_POST && m != Material.WALL_SIGN) signs.remove(key);
		}

		public boolean isLiquid() {
			Material m = getType();
			return m == Material.WATER || m == Material.STATIONARY_WATER || m == Material.LAVA || m == Material.STATIONARY_LAVA;
		}

		public BlockState getState() {
			Material m = getType();
			return m == Material.SIGN_POST || m == Material.WALL_SIGN ? new CraftSign(this) : new CraftBlockState(this);
		}
	}

	private class CraftBlockState implements BlockState {
		final CraftBlock block;
		final Material type;

		CraftBlockState(CraftBlock block) { this.block = block; type = block.getType(); }

		public Material getType() { return type; }

		public boolean update() {
			if (block.getType() != type) return false;
			block.setType(type);
			return true;
		}
	}

	private final class CraftSign extends CraftBlockState implements Sign {
		final String[] lines;

		CraftSign(CraftBlock block) {
			super(block);
			String[] l = signs.get(block.key);
			lines = l == null ? new String[] {"", "", "", ""} : l.clone();
		}

		public String getLine(int i) { return lines[i]; }
		public void setLine(int i, String line) { lines[i] = line; }

		@Override
		public boolean update() {
			if (!super.update()) return false;
			signs.put(block.key, lines.clone());
			return true;
		}
	}
}
