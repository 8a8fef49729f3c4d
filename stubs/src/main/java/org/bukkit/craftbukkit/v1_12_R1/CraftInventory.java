// Stand-in for the CraftBukkit 1.12 server: a plain console server, no game.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;
    private final InventoryType type;

    public CraftInventory(InventoryHolder holder, int size, String title) { this(holder, size, title, InventoryType.CHEST); }

    CraftInventory(InventoryHolder holder, int size, String title, InventoryType type) {
        this.holder = holder; items = new ItemStack[size]; this.title = title; this.type = type;
    }

    public int getSize() { return items.length; }
    public String getName() { return title; }
    public String getTitle() { return title; }
    public InventoryType getType() { return type; }
    public ItemStack getItem(int i) { return items[i]; }
    public void setItem(int i, ItemStack item) { items[i] = item == null ? null : item.clone(); }
    public ItemStack[] getContents() { return items.clone(); }

    public void setContents(ItemStack[] contents) {
        if (contents.length > items.length) throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
        for (int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null);
    }

    public int firstEmpty() {
        for (int i = 0; i < items.length; i++) if (items[i] == null) return i;
        return -1;
    }

    public void clear() { Arrays.fill(items, null); }
    public void clear(int i) { items[i] = null; }
    public InventoryHolder getHolder() { return holder; }
    public Iterator<ItemStack> iterator() { return Arrays.asList(items.clone()).iterator(); }

    public List<HumanEntity> getViewers() {
        List<HumanEntity> r = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()) if (((CraftPlayer) p).openInventory == this) r.add(p);
        return r;
    }
}
