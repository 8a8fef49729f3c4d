// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.inventory;

import java.util.List;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory extends Iterable<ItemStack> {
    int getSize();
    String getName();
    String getTitle();
    InventoryType getType();
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
    ItemStack[] getContents();
    void setContents(ItemStack[] items);
    int firstEmpty();
    void clear();
    void clear(int index);
    List<HumanEntity> getViewers();
    InventoryHolder getHolder();
}
