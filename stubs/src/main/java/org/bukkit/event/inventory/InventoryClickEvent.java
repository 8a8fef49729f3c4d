// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends Event implements Cancellable {
	private boolean cancel;
	private final InventoryView view;
	private final int rawSlot;
	private final ClickType click;

	/**
	 * Ignores the slot type and action, which Bukkit keeps for getSlotType and getAction.
	 */
	public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action) {
		this.view = view; rawSlot = slot; this.click = click;
	}

	public Inventory getInventory() { return view.getTopInventory(); }
	public HumanEntity getWhoClicked() { return view.getPlayer(); }
	public int getRawSlot() { return rawSlot; }
	public ClickType getClick() { return click; }
	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
