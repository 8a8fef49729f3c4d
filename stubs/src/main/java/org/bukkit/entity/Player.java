// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.entity;

import org.bukkit.*;

public interface Player extends HumanEntity, OfflinePlayer {
	String getDisplayName();
	boolean performCommand(String command);
	void updateInventory();
	void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
	void playSound(Location location, Sound sound, float volume, float pitch);
	Spigot spigot();

	class Spigot {
		public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}
