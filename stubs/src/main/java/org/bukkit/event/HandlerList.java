// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
	/**
	 * One list for all event types, unlike Bukkit's per-event lists.
	 */
	private static final List<RegisteredListener> ALL = new ArrayList<>();

	public static synchronized void register(RegisteredListener listener) { ALL.add(listener); }

	/** All listeners when the plugin is null. */
	public static synchronized ArrayList<RegisteredListener> getRegisteredListeners(Plugin plugin) {
		ArrayList<RegisteredListener> r = new ArrayList<>();
		for (RegisteredListener l : ALL) if (plugin == null || l.getPlugin().equals(plugin)) r.add(l);
		return r;
	}

	public static synchronized void unregisterAll() { ALL.clear(); }

	public static synchronized void unregisterAll(Plugin plugin) { ALL.removeIf(l -> l.getPlugin().equals(plugin)); }
}
