// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.inventory;

public interface Inventory {
	int getSize();
	ItemStack getItem(int index);
	void setItem(int index, ItemStack item);
	InventoryHolder getHolder();
}
