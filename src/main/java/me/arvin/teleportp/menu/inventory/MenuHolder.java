package me.arvin.teleportp.menu.inventory;

import me.arvin.teleportp.menu.base.Menu;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Holder of an open menu's inventory, by which clicks in it find their menu.
 */
public class MenuHolder implements InventoryHolder {

	private Menu menu;
	private Inventory inventory;

	public MenuHolder(Menu menu, int slots, String title) {
		this.menu = menu;
		this.inventory = Bukkit.createInventory(this, slots, title);
	}

	public Menu getMenu() {
		return menu;
	}

	@Override
	public Inventory getInventory() {
		return inventory;
	}
}
