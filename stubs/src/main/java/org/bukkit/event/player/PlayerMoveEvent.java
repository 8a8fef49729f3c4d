// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerMoveEvent extends PlayerEvent implements Cancellable {
	private boolean cancel;
	private final Location from, to;

	public PlayerMoveEvent(Player player, Location from, Location to) { super(player); this.from = from; this.to = to; }

	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }
	public Location getFrom() { return from; }
	public Location getTo() { return to; }
}
