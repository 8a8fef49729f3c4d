// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public synchronized void cancel() { Bukkit.getScheduler().cancelTask(getTaskId()); }
	public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) { check(false); return task = Bukkit.getScheduler().runTaskLater(plugin, this, delay); }
	public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) { check(false); return task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period); }
	public synchronized int getTaskId() { check(true); return task.getTaskId(); }

	private void check(boolean scheduled) {
		if (scheduled && task == null) throw new IllegalStateException("Not scheduled yet");
		if (!scheduled && task != null) throw new IllegalStateException("Already scheduled as " + task.getTaskId());
	}
}
