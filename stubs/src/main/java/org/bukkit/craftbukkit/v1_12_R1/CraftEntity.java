// Stand-in for the CraftBukkit 1.12 server: a plain console server, no game.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class CraftEntity implements Entity {
	private static int lastId;
	protected final CraftServer server;
	public final int id = ++lastId;
	private final UUID uuid;
	private final String type;
	protected Location location;

	public CraftEntity(CraftServer server, String type, UUID uuid, Location location) {
		this.server = server; this.type = type; this.uuid = uuid; this.location = location.clone();
	}

	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }
	public boolean teleport(Location l) { return teleport(l, TeleportCause.PLUGIN); }
	public boolean teleport(Entity e) { return teleport(e.getLocation()); }

	/**
	 * Always succeeds here; CraftBukkit refuses a dead entity or one carrying passengers.
	 */
	public boolean teleport(Location l, TeleportCause cause) {
		check(l);
		((CraftWorld) getWorld()).entities.remove(this);
		moveTo(l);
		((CraftWorld) getWorld()).entities.add(this);
		return true;
	}

	static void check(Location l) {
		if (l == null || l.getWorld() == null) throw new IllegalArgumentException(l == null ? "location" : "location.world");
	}

	void moveTo(Location l) {
		location = l.clone();
		server.print("[" + getName() + "] teleported to " + CraftServer.fmt(l));
	}

	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> r = new ArrayList<>(getWorld().getNearbyEntities(location, x, y, z));
		r.remove(this);
		return r;
	}

	public UUID getUniqueId() { return uuid; }
	public String getCustomName() { return null; }
	public String getName() { return type; }
	public void sendMessage(String message) {}
	public void sendMessage(String[] messages) {}
	public Server getServer() { return server; }
	public boolean isOp() { return false; }
	public boolean hasPermission(String name) { return false; }
	public Set<PermissionAttachmentInfo> getEffectivePermissions() { return new HashSet<>(); }

	public static class CraftWolf extends CraftEntity implements Tameable, Sittable {
		private final AnimalTamer owner;
		private final boolean sitting;

		public CraftWolf(CraftServer server, Location l, AnimalTamer owner, boolean sitting) {
			super(server, "Wolf", UUID.randomUUID(), l);
			this.owner = owner; this.sitting = sitting;
		}

		public boolean isTamed() { return owner != null; }
		public AnimalTamer getOwner() { return owner; }
		public boolean isSitting() { return sitting; }
	}

	public static class CraftZombie extends CraftEntity implements Monster {
		public CraftZombie(CraftServer server, Location l) { super(server, "Zombie", UUID.randomUUID(), l); }
	}
}
