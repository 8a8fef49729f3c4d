/*
 * Handles every teleport whose cause is PLUGIN, from this plugin or any other. It records the
 * starting point as the player's last location and, when sound effects are enabled, hands the
 * destination to SoundPlayer.
 */
package me.arvin.teleportp.listeners;

import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;
import me.arvin.teleportp.util.SoundPlayer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class PluginTeleportListener implements Listener {
	
	@EventHandler
	public void onPluginTeleport(PlayerTeleportEvent event){	
		if(event.getCause() == PlayerTeleportEvent.TeleportCause.PLUGIN){
			WarpManager.getInstance().getTeleportPlayer(event.getPlayer()).setLastLocation(event.getFrom());
			if(Settings.SOUND_EFFECT.isEnabled()){
				SoundPlayer.playSound(event.getPlayer(), event.getTo());
			}
		}
		
	}
}
