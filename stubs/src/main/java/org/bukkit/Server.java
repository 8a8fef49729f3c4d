// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit;

import java.util.*;
import java.util.logging.Logger;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	String getVersion();
	Collection<? extends Player> getOnlinePlayers();
	Player getPlayer(String name);
	Player getPlayerExact(String name);
	Player getPlayer(UUID id);
	World getWorld(String name);
	List<World> getWorlds();
	PluginManager getPluginManager();
	BukkitScheduler getScheduler();
	ServicesManager getServicesManager();
	ConsoleCommandSender getConsoleSender();
	Logger getLogger();
	PluginCommand getPluginCommand(String name);
	Inventory createInventory(InventoryHolder owner, int size, String title);
}
