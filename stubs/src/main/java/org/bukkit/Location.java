// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location implements Cloneable {
	private World world;
	private double x, y, z;
	private float yaw, pitch;

	public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world; this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch;
	}

	public World getWorld() { return world; }
	public Block getBlock() { return world.getBlockAt(this); }
	public Chunk getChunk() { return world.getChunkAt(this); }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public void setX(double x) { this.x = x; }
	public void setY(double y) { this.y = y; }
	public void setZ(double z) { this.z = z; }
	public float getYaw() { return yaw; }
	public float getPitch() { return pitch; }
	public void setYaw(float yaw) { this.yaw = yaw; }
	public void setPitch(float pitch) { this.pitch = pitch; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }

	public Vector getDirection() {
		double ry = Math.toRadians(yaw), rp = Math.toRadians(pitch), xz = Math.cos(rp);
		return new Vector(-xz * Math.sin(ry), -Math.sin(rp), xz * Math.cos(ry));
	}

	public Location add(double x, double y, double z) { this.x += x; this.y += y; this.z += z; return this; }
	public Location add(Vector v) { return add(v.getX(), v.getY(), v.getZ()); }

	public double distanceSquared(Location o) {
		if (o == null || o.world != world) throw new IllegalArgumentException("Cannot measure distance between worlds");
		return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
	}

	@Override
	public Location clone() {
		try { return (Location) super.clone(); } catch (CloneNotSupportedException e) { throw new Error(e); }
	}

	@Override
	public String toString() {
		return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z + ",pitch=" + pitch + ",yaw=" + yaw + "}";
	}
}
