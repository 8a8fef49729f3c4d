/*
 * Cancels all damage to a player whose state is Teleported, while DamageCancelListener handles the
 * Teleporting state. The protection lasts until that state is changed elsewhere.
 */
package me.arvin.teleportp.listeners;

import me.arvin.teleportp.core.PlayerData.TeleportState;
import me.arvin.teleportp.core.WarpManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class TeleportDamageListener implements Listener{
	@EventHandler
	public void onTeleportDamage(EntityDamageEvent event){
		if(event.getEntity() instanceof Player){
			Player p = (Player)event.getEntity();
			if(WarpManager.getInstance().getTeleportPlayer(p).getState() == TeleportState.Teleported){
				event.setCancelled(true);
				
			}
			
		}
	}
}
