package me.arvin.teleportp.util;

import me.arvin.teleportp.Main;

import org.bukkit.Location;

public class RegionUtil {

    /**
     * Always false without WorldGuard.
     */
    public static boolean isInRegion(Location location) {
        return Main.worldGuard != null && Main.worldGuard.getRegionManager(location.getWorld()).getApplicableRegions(location).size() > 0;
    }
}
