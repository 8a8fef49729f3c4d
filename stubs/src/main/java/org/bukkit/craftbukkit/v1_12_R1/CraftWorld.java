// Stand-in for the CraftBukkit 1.12 server: a plain console server, no game.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.Chunk;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/** A flat world: ground (grass on dirt on bedrock) up to y 63, plus the blocks set from the console. */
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

    /** The y of the highest block that is not air (63 on untouched ground). */
    public int getHighestBlockYAt(int x, int z) {
        int top = 63;
        for (String k : blocks.keySet()) {
            String[] p = k.split(",");
            if (Integer.parseInt(p[0]) == x && Integer.parseInt(p[2]) == z) top = Math.max(top, Integer.parseInt(p[1]));
        }
        while (top > 0 && type(x, top, z) == Material.AIR) top--;
        return top;
    }

    Material type(int x, int y, int z) {
        Material m = blocks.get(x + "," + y + "," + z);
        if (m != null) return m;
        return y > 63 || y < 0 ? Material.AIR : y == 63 ? Material.GRASS : y == 0 ? Material.BEDROCK : Material.DIRT;
    }

    public void setType(int x, int y, int z, Material m) {
        blocks.put(x + "," + y + "," + z, m);
        if (m != Material.SIGN_POST && m != Material.WALL_SIGN) signs.remove(x + "," + y + "," + z);
    }

    public Chunk getChunkAt(Location l) { return new CraftChunk(l.getBlockX() >> 4, l.getBlockZ() >> 4); }

    public List<Entity> getEntities() {
        List<Entity> r = new ArrayList<>(entities);
        r.addAll(getPlayers());
        return r;
    }

    public List<Player> getPlayers() {
        List<Player> r = new ArrayList<>();
        for (CraftPlayer p : server.online.values()) if (p.getWorld() == this) r.add(p);
        return r;
    }

    public Collection<Entity> getNearbyEntities(Location l, double x, double y, double z) {
        List<Entity> r = new ArrayList<>();
        for (Entity e : getEntities()) {
            Location o = e.getLocation();
            if (Math.abs(o.getX() - l.getX()) <= x && Math.abs(o.getY() - l.getY()) <= y && Math.abs(o.getZ() - l.getZ()) <= z) r.add(e);
        }
        return r;
    }

    public void playEffect(Location location, Effect effect, int data) { server.effect(effect.name()); }
    public void spawnParticle(Particle particle, Location location, int count) { server.effect(particle.name()); }
    public void spawnParticle(Particle particle, Location location, int count, double ox, double oy, double oz) { server.effect(particle.name()); }
    public void spawnParticle(Particle particle, Location location, int count, double ox, double oy, double oz, double extra) { server.effect(particle.name()); }

    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void playEffect(Location l, Effect effect, int id, int data, float ox, float oy, float oz, float speed, int count, int radius) {
                server.effect(effect.name());
            }
        };
    }

    @Override
    public String toString() { return "CraftWorld{name=" + name + "}"; }

    final class CraftChunk implements Chunk {
        final int x, z;

        CraftChunk(int x, int z) { this.x = x; this.z = z; }

        public int getX() { return x; }
        public int getZ() { return z; }
        public World getWorld() { return CraftWorld.this; }

        /** Loaded when loaded explicitly, within 12 chunks of spawn, or within 10 chunks of a player in this world. */
        public boolean isLoaded() {
            if (loadedChunks.contains(x + "," + z) || Math.max(Math.abs(x), Math.abs(z)) <= 12) return true;
            for (Player p : getPlayers()) {
                Location l = p.getLocation();
                if (Math.max(Math.abs((l.getBlockX() >> 4) - x), Math.abs((l.getBlockZ() >> 4) - z)) <= 10) return true;
            }
            return false;
        }

        public boolean load() { loadedChunks.add(x + "," + z); return true; }
        public boolean load(boolean generate) { return load(); }

        @Override
        public boolean equals(Object o) { return o instanceof CraftChunk && ((CraftChunk) o).x == x && ((CraftChunk) o).z == z && ((CraftChunk) o).getWorld() == getWorld(); }

        @Override
        public int hashCode() { return x * 31 + z; }
    }

    final class CraftBlock implements Block {
        final int x, y, z;

        CraftBlock(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

        public int getX() { return x; }
        public int getY() { return y; }
        public int getZ() { return z; }
        public World getWorld() { return CraftWorld.this; }
        public Chunk getChunk() { return new CraftChunk(x >> 4, z >> 4); }
        public Location getLocation() { return new Location(CraftWorld.this, x, y, z); }
        public Material getType() { return type(x, y, z); }
        public void setType(Material m) { CraftWorld.this.setType(x, y, z, m); }
        public boolean isEmpty() { return getType() == Material.AIR; }
        public Block getRelative(int dx, int dy, int dz) { return new CraftBlock(x + dx, y + dy, z + dz); }

        public boolean isLiquid() {
            Material m = getType();
            return m == Material.WATER || m == Material.STATIONARY_WATER || m == Material.LAVA || m == Material.STATIONARY_LAVA;
        }

        public BlockState getState() {
            Material m = getType();
            return m == Material.SIGN_POST || m == Material.WALL_SIGN ? new CraftSign(this) : new CraftBlockState(this);
        }

        @Override
        public boolean equals(Object o) { return o instanceof CraftBlock && ((CraftBlock) o).getLocation().equals(getLocation()); }

        @Override
        public int hashCode() { return (x * 31 + y) * 31 + z; }
    }

    class CraftBlockState implements BlockState {
        final CraftBlock block;
        final Material type;

        CraftBlockState(CraftBlock block) { this.block = block; type = block.getType(); }

        public Block getBlock() { return block; }
        public Material getType() { return type; }
        public World getWorld() { return CraftWorld.this; }
        public Location getLocation() { return block.getLocation(); }
        public boolean update() { return update(false); }

        public boolean update(boolean force) {
            if (block.getType() != type && !force) return false;
            block.setType(type);
            return true;
        }
    }

    final class CraftSign extends CraftBlockState implements Sign {
        final String[] lines;

        CraftSign(CraftBlock block) {
            super(block);
            String[] l = signs.get(block.x + "," + block.y + "," + block.z);
            lines = l == null ? new String[] {"", "", "", ""} : l.clone();
        }

        public String[] getLines() { return lines; }
        public String getLine(int i) { return lines[i]; }
        public void setLine(int i, String line) { lines[i] = line; }

        @Override
        public boolean update(boolean force) {
            if (!super.update(force)) return false;
            signs.put(block.x + "," + block.y + "," + block.z, lines.clone());
            return true;
        }
    }
}
