// Stand-in for the CraftBukkit 1.12 server: a plain console server, no game.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class CraftEntity implements Entity {
    private static int lastId;
    protected final CraftServer server;
    protected final int id = ++lastId;
    protected final UUID uuid;
    protected final EntityType type;
    protected Location location;
    protected String customName;

    public CraftEntity(CraftServer server, EntityType type, UUID uuid, Location location) {
        this.server = server; this.type = type; this.uuid = uuid; this.location = location.clone();
    }

    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public boolean teleport(Location l) { return teleport(l, TeleportCause.PLUGIN); }
    public boolean teleport(Entity e) { return teleport(e.getLocation()); }
    public boolean teleport(Entity e, TeleportCause cause) { return teleport(e.getLocation(), cause); }

    public boolean teleport(Location l, TeleportCause cause) {
        if (l == null || l.getWorld() == null) throw new IllegalArgumentException(l == null ? "location" : "location.world");
        ((CraftWorld) getWorld()).entities.remove(this);
        moveTo(l);
        ((CraftWorld) getWorld()).entities.add(this);
        return true;
    }

    void moveTo(Location l) {
        location = l.clone();
        server.print("[" + getName() + "] teleported to " + CraftServer.fmt(l));
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> r = new java.util.ArrayList<>(getWorld().getNearbyEntities(location, x, y, z));
        r.remove(this);
        return r;
    }

    public int getEntityId() { return id; }
    public UUID getUniqueId() { return uuid; }
    public EntityType getType() { return type; }
    public String getCustomName() { return customName; }

    public String getName() {
        if (customName != null) return customName;
        String n = type.name().toLowerCase();
        return Character.toUpperCase(n.charAt(0)) + n.substring(1);
    }

    public void sendMessage(String message) {}
    public void sendMessage(String[] messages) {}
    public Server getServer() { return server; }
    public boolean isOp() { return false; }
    public void setOp(boolean value) {}
    public boolean isPermissionSet(String name) { return false; }
    public boolean hasPermission(String name) { return isOp(); }
    public Set<PermissionAttachmentInfo> getEffectivePermissions() { return new HashSet<>(); }

    @Override
    public String toString() { return getClass().getSimpleName() + "{id=" + id + "}"; }

    public static class CraftWolf extends CraftEntity implements Wolf {
        private AnimalTamer owner;
        private boolean tamed, sitting;

        public CraftWolf(CraftServer server, Location l) { super(server, EntityType.WOLF, UUID.randomUUID(), l); }

        public boolean isTamed() { return tamed; }
        public void setTamed(boolean tame) { tamed = tame; if (!tame) owner = null; }
        public AnimalTamer getOwner() { return owner; }
        public void setOwner(AnimalTamer tamer) { owner = tamer; tamed = tamer != null; }
        public boolean isSitting() { return sitting; }
        public void setSitting(boolean sitting) { this.sitting = sitting; }
    }

    public static class CraftZombie extends CraftEntity implements Zombie {
        public CraftZombie(CraftServer server, Location l) { super(server, EntityType.ZOMBIE, UUID.randomUUID(), l); }
    }
}
