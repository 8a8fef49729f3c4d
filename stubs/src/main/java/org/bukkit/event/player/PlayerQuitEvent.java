// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
	private final String quitMessage;

	public PlayerQuitEvent(Player who, String quitMessage) { super(who); this.quitMessage = quitMessage; }

	public String getQuitMessage() { return quitMessage; }
}
