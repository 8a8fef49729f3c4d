package me.arvin.teleportp.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;

public class EntityFinder {

    public static List<Entity> getNearbyEntities(Location location, int radius) {
        List<Entity> entities = new ArrayList<>();
        for (Entity entity : location.getWorld().getNearbyEntities(location, radius, radius, radius)) {
            if (entity.getLocation().distanceSquared(location) <= radius * radius) entities.add(entity);
        }
        return entities;
    }

    public static boolean hasNearbyHostileMob(Location location, int radius) {
        for (Entity entity : getNearbyEntities(location, radius)) {
            if (entity instanceof Monster) return true;
        }
        return false;
    }
}
