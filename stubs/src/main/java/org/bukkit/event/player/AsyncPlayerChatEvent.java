// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.event.player;

import java.util.Set;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class AsyncPlayerChatEvent extends PlayerEvent implements Cancellable {
	private boolean cancel;
	private final String message, format = "<%1$s> %2$s";
	private final Set<Player> recipients;

	/**
	 * Ignores the async flag, which Bukkit passes on to isAsynchronous.
	 */
	public AsyncPlayerChatEvent(boolean async, Player who, String message, Set<Player> players) {
		super(who); this.message = message; recipients = players;
	}

	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }
	public String getMessage() { return message; }
	public String getFormat() { return format; }
	public Set<Player> getRecipients() { return recipients; }
}
