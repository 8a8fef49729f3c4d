// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.block;

import org.bukkit.Material;

public interface BlockState {
	Material getType();
	boolean update();
}
