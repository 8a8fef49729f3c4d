// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();
    public abstract Inventory getBottomInventory();
    public abstract HumanEntity getPlayer();
    public abstract InventoryType getType();

    public final String getTitle() { return getTopInventory().getTitle(); }

    public void close() { getPlayer().closeInventory(); }
}
