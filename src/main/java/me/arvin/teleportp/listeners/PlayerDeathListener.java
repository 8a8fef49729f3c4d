/*
 * When saving the death location is enabled, stores where a player died as their last location.
 * This is the same field that plugin teleports overwrite with their starting point.
 */
package me.arvin.teleportp.listeners;

import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathListener implements Listener {
	@EventHandler
	public void onDeath(PlayerDeathEvent event){
		if(Settings.DEAD_SAVELOCATION.isEnabled()){
			Player player = event.getEntity();
			WarpManager.getInstance().getTeleportPlayer(player).setLastLocation(player.getLocation());
		}
	}
}
