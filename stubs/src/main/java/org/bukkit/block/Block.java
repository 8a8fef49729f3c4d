// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    int getX();
    int getY();
    int getZ();
    World getWorld();
    Chunk getChunk();
    Location getLocation();
    Material getType();
    void setType(Material type);
    boolean isLiquid();
    boolean isEmpty();
    Block getRelative(int modX, int modY, int modZ);
    BlockState getState();
}
