// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit;

public interface Chunk {
	boolean isLoaded();
	boolean load();
	boolean load(boolean generate);
}
