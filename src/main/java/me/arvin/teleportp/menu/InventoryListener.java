/*
 * A single shared listener cancels clicks in any inventory whose holder is a MenuHolder and passes
 * them to that menu. It also closes such menus when its owning plugin disables. The stored plugin
 * decides whether register runs again, and disabling clears it so a later register re-registers.
 */
package me.arvin.teleportp.menu;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.menu.inventory.MenuHolder;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.java.JavaPlugin;

public class InventoryListener implements Listener {

	private Plugin plugin = Main.getInstance();
	private static final InventoryListener instance = new InventoryListener();

	public static InventoryListener getInstance() {
		return instance;
	}

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onInventoryClick(InventoryClickEvent event) {
		// Cancelling first keeps items in menu inventories from moving before the menu handles the
		// click.
		if ((event.getWhoClicked() instanceof Player && event.getInventory().getHolder() instanceof MenuHolder)) {
			event.setCancelled(true);
			((MenuHolder) event.getInventory().getHolder()).getMenu().handleClick(event);
		}
	}

	public void register(JavaPlugin plugin) {
		if (!isRegistered(plugin)) {
			plugin.getServer().getPluginManager().registerEvents(instance, plugin);
			this.plugin = plugin;
		}
	}

	public boolean isRegistered(JavaPlugin plugin) {
		// Returns true only when the plugin matches the stored one and the shared instance appears
		// in that plugin's handler list.
		if (plugin.equals(this.plugin)) {
			for (RegisteredListener eventListener : HandlerList.getRegisteredListeners(plugin)) {
				if (eventListener.getListener().equals(instance)) {
					return true;
				}
			}
		}
		return false;
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onPluginDisable(PluginDisableEvent event) {
		if (event.getPlugin().equals(plugin)) {
			closeOpenMenus();
			// Clearing the plugin makes isRegistered return false, so register works again after
			// the plugin is enabled anew.
			plugin = null;
		}
	}

	public void closeOpenMenus() {
		for (Player player : Bukkit.getOnlinePlayers()) {
			if ((player.getOpenInventory() != null)
					&& (player.getOpenInventory().getTopInventory().getHolder() instanceof MenuHolder)) {
				player.closeInventory();
			}
		}
	}
}
