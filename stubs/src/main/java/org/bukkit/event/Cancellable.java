// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.event;

public interface Cancellable {
	boolean isCancelled();
	void setCancelled(boolean cancel);
}
