// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
	Plugin getPlugin(String name);
	boolean isPluginEnabled(String name);
	void callEvent(Event event);
	void registerEvents(Listener listener, Plugin plugin);
}
