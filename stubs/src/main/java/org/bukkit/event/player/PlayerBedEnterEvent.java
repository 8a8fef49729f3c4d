// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerBedEnterEvent extends PlayerEvent implements Cancellable {
	private boolean cancel;

	/**
	 * The bed block is ignored.
	 */
	public PlayerBedEnterEvent(Player who, Block bed) { super(who); }

	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
