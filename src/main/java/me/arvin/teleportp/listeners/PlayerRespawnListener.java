/*
 * Replaces a player's respawn point with the plugin spawn chosen for them whenever the spawn
 * manager has one; otherwise the server's own respawn location stands.
 */
package me.arvin.teleportp.listeners;

import me.arvin.teleportp.core.SpawnManager;
import me.arvin.teleportp.core.WarpManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerRespawnListener implements Listener {
	@EventHandler
	public void onRespawn(PlayerRespawnEvent event){
		SpawnManager spawn = WarpManager.getInstance().getSpawnManager();
		if(spawn.hasSpawnFor(event.getPlayer())){
			event.setRespawnLocation(spawn.getSpawnFor(event.getPlayer()));
		}
	}
}
