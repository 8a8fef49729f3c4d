// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.entity;

import org.bukkit.inventory.*;

public interface HumanEntity extends Entity, AnimalTamer, InventoryHolder {
	String getName();
	InventoryView getOpenInventory();
	InventoryView openInventory(Inventory inventory);
	void closeInventory();
}
