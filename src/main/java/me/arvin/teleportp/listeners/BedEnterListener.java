/*
 * When a player enters a bed, their current location is saved as a home named "bed". This happens
 * only if they hold teleport.savebed and have fewer homes than their limit, so at 3 of 3 homes
 * nothing is saved.
 */
package me.arvin.teleportp.listeners;

import me.arvin.teleportp.core.PlayerData;
import me.arvin.teleportp.core.WarpManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;

public class BedEnterListener implements Listener{
	@EventHandler
	public void onBedEnter(PlayerBedEnterEvent event){
		PlayerData playerData = WarpManager.getInstance().getTeleportPlayer(event.getPlayer());
		if(event.getPlayer().hasPermission("teleport.savebed") && playerData.getHomes().size() < playerData.getMaxHomes()){
			playerData.setHome("bed", playerData.getPlayer().getLocation());
		}
	}
}
