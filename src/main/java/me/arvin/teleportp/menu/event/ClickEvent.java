package me.arvin.teleportp.menu.event;

import me.arvin.teleportp.menu.base.Menu;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * A click on a menu item; the item says here whether the menu closes or redraws.
 */
public class ClickEvent {

	private Menu menu;
	private InventoryClickEvent event;
	private boolean willClose;
	private boolean willUpdate;

	public ClickEvent(Menu menu, InventoryClickEvent event) {
		this.menu = menu;
		this.event = event;
	}

	public Menu getMenu() {
		return menu;
	}

	public Player getPlayer() {
		return (Player) event.getWhoClicked();
	}

	public ClickType getClickType() {
		return event.getClick();
	}

	public void setCancelled(boolean cancelled) {
		event.setCancelled(cancelled);
	}

	public boolean willClose() {
		return willClose;
	}

	public void setWillClose(boolean willClose) {
		this.willClose = willClose;
	}

	public boolean willUpdate() {
		return willUpdate;
	}

	public void setWillUpdate(boolean willUpdate) {
		this.willUpdate = willUpdate;
	}
}
