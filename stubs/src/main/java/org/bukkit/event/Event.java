// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.event;

public abstract class Event {
	public String getEventName() { return getClass().getSimpleName(); }
}
