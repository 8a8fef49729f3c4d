// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface BlockState {
    Block getBlock();
    Material getType();
    World getWorld();
    Location getLocation();
    boolean update();
    boolean update(boolean force);
}
