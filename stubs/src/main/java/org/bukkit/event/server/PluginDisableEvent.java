// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.event.server;

import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;

public class PluginDisableEvent extends Event {
	private final Plugin plugin;

	public PluginDisableEvent(Plugin plugin) { this.plugin = plugin; }

	public Plugin getPlugin() { return plugin; }
}
