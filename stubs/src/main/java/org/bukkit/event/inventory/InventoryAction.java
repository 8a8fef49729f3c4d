// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.event.inventory;

public enum InventoryAction { NOTHING, PICKUP_ALL }
