// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.block;

public interface Sign extends BlockState {
	String getLine(int index);
	void setLine(int index, String line);
}
