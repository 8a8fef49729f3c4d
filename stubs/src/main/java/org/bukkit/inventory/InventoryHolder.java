// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.inventory;

public interface InventoryHolder {
	Inventory getInventory();
}
