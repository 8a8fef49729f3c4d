// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
	int getX();
	int getY();
	int getZ();
	Material getType();
	void setType(Material type);
	boolean isLiquid();
	BlockState getState();
}
