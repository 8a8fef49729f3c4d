// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, PLAYER, CRAFTING;

	public enum SlotType { CONTAINER, OUTSIDE }
}
