// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
	private final String joinMessage;

	public PlayerJoinEvent(Player who, String joinMessage) { super(who); this.joinMessage = joinMessage; }

	public String getJoinMessage() { return joinMessage; }
}
