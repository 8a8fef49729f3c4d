// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.scheduler;

public interface BukkitTask {
	int getTaskId();
	void cancel();
}
