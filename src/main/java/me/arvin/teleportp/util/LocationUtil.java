package me.arvin.teleportp.util;

import org.bukkit.Location;

public class LocationUtil {

    /**
     * Same x, z, yaw and pitch; y is the first air block above the column's highest block.
     */
    public static Location safeLocation(Location location) {
        Location safe = location.clone();
        safe.setY(location.getWorld().getHighestBlockYAt(location.getBlockX(), location.getBlockZ()));
        return safe;
    }
}
