package me.arvin.teleportp.menu.base;

import me.arvin.teleportp.menu.event.ClickEvent;
import me.arvin.teleportp.menu.inventory.MenuHolder;
import me.arvin.teleportp.menu.item.MenuItem;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;

/**
 * A chest menu: one item per slot, drawn for the viewer each time it opens or redraws.
 */
public class Menu {

	private String title;
	private MenuSize size;
	private Plugin plugin;
	private MenuItem[] items;
	private Menu parent;

	public Menu(String title, MenuSize size, Plugin plugin) {
		this.title = title;
		this.size = size;
		this.plugin = plugin;
		this.items = new MenuItem[size.getSlots()];
	}

	public MenuSize getSize() {
		return size;
	}

	public Menu getParent() {
		return parent;
	}

	public void setParent(Menu parent) {
		this.parent = parent;
	}

	public void setItem(int slot, MenuItem item) {
		items[slot] = item;
	}

	/**
	 * Puts the item in every slot still empty.
	 */
	public void fillEmptySlots(MenuItem item) {
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] == null) {
				items[slot] = item;
			}
		}
	}

	public void fill(MenuItem item) {
		fillEmptySlots(item);
	}

	public void setFillItem(MenuItem item) {
		fillEmptySlots(item);
	}

	public void open(Player player) {
		Inventory inventory = new MenuHolder(this, size.getSlots(), title).getInventory();
		draw(inventory, player);
		player.openInventory(inventory);
	}

	private void draw(Inventory inventory, Player player) {
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null) {
				inventory.setItem(slot, items[slot].buildIcon(player));
			}
		}
	}

	/**
	 * Clicks outside the menu's own slots, or on an empty slot, do nothing.
	 */
	public void handleClick(InventoryClickEvent event) {
		int slot = event.getRawSlot();
		if (slot < 0 || slot >= items.length || items[slot] == null) {
			return;
		}
		final Player player = (Player) event.getWhoClicked();
		ClickEvent click = new ClickEvent(this, event);
		items[slot].onClick(click);
		if (click.willClose()) {
			final InventoryHolder holder = event.getInventory().getHolder();
			// Bukkit forbids closing an inventory inside its click event, so this waits a tick, and
			// a menu the item opened in the meantime stays open.
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				@Override
				public void run() {
					if (player.getOpenInventory().getTopInventory().getHolder() == holder) {
						player.closeInventory();
					}
				}
			}, 1L);
		} else if (click.willUpdate()) {
			draw(event.getInventory(), player);
			player.updateInventory();
		}
	}

	public enum MenuSize {
		ONE_LINE, TWO_LINE, THREE_LINE, FOUR_LINE, FIVE_LINE, SIX_LINE;

		public int getSlots() {
			return (ordinal() + 1) * 9;
		}

		/**
		 * The smallest size holding that many slots, at most six lines.
		 */
		public static MenuSize fit(int slots) {
			return values()[Math.min((slots - 1) / 9, 5)];
		}

		public static MenuSize fromSlots(int slots) {
			return fit(slots);
		}
	}
}
