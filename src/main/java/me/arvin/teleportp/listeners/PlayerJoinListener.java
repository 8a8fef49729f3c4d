/*
 * Sends a player joining for the first time to the spawn chosen for them, but only when a default
 * spawn exists; returning players are not moved.
 */
package me.arvin.teleportp.listeners;

import me.arvin.teleportp.core.WarpManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {
	@EventHandler
	public void onJoin(PlayerJoinEvent event){
			if(!event.getPlayer().hasPlayedBefore() && WarpManager.getInstance().getSpawnManager().hasDefaultSpawn()){
				event.getPlayer().teleport(WarpManager.getInstance().getSpawnManager().getSpawnFor(event.getPlayer()));
			}	
	}
}
