// Stand-in for the CraftBukkit 1.12 server: a plain console server, no game.
package org.bukkit.craftbukkit.v1_12_R1;

import org.bukkit.inventory.*;

public class CraftInventory implements Inventory {
	private final InventoryHolder holder;
	private final ItemStack[] items;
	public final String title;

	public CraftInventory(InventoryHolder holder, int size, String title) { this.holder = holder; items = new ItemStack[size]; this.title = title; }

	public int getSize() { return items.length; }
	public ItemStack getItem(int i) { return items[i]; }
	public void setItem(int i, ItemStack item) { items[i] = item == null ? null : item.clone(); }
	public InventoryHolder getHolder() { return holder; }
}
