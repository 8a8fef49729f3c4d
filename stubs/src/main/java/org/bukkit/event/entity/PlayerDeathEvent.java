// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends Event {
	private final Player player;
	private final String deathMessage;

	/**
	 * Ignores drops and exp, which Bukkit keeps.
	 */
	public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp, String deathMessage) {
		this.player = player; this.deathMessage = deathMessage;
	}

	public Player getEntity() { return player; }
	public String getDeathMessage() { return deathMessage; }
}
