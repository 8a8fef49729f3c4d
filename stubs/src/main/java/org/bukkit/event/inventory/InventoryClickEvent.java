// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private boolean cancel;
    private final InventoryView view;
    private final SlotType slotType;
    private final int rawSlot;
    private final ClickType click;
    private final InventoryAction action;
    private ItemStack current;

    public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action) {
        this.view = view; slotType = type; rawSlot = slot; this.click = click; this.action = action;
        Inventory top = view.getTopInventory();
        current = slot >= 0 && slot < top.getSize() ? top.getItem(slot) : null;
    }

    public InventoryView getView() { return view; }
    public Inventory getInventory() { return view.getTopInventory(); }
    public HumanEntity getWhoClicked() { return view.getPlayer(); }
    public Inventory getClickedInventory() { return rawSlot >= 0 && rawSlot < view.getTopInventory().getSize() ? view.getTopInventory() : null; }
    public SlotType getSlotType() { return slotType; }
    public int getSlot() { return rawSlot; }
    public int getRawSlot() { return rawSlot; }
    public ClickType getClick() { return click; }
    public InventoryAction getAction() { return action; }
    public boolean isLeftClick() { return click.isLeftClick(); }
    public boolean isRightClick() { return click.isRightClick(); }
    public boolean isShiftClick() { return click.isShiftClick(); }
    public ItemStack getCurrentItem() { return current; }
    public void setCurrentItem(ItemStack item) { current = item; }
    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
