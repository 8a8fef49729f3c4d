/*
 * Taking damage of any kind interrupts a pending teleport. A player in the Teleporting state is
 * set back to Idle and told the teleport was cancelled, by title when titles are enabled and by
 * chat message in every case.
 */
package me.arvin.teleportp.listeners;

import me.arvin.teleportp.core.PlayerData;
import me.arvin.teleportp.core.PlayerData.TeleportState;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;
import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.util.title.TitleSender;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageCancelListener implements Listener {
	@EventHandler
	public void onTeleportingDamage(EntityDamageEvent event){
		if(event.getEntity() instanceof Player){
			Player p = (Player)event.getEntity();
			PlayerData playerData = WarpManager.getInstance().getTeleportPlayer(p);
			// The damage itself still applies, and players in any other state, such as Teleported,
			// are skipped here.
			if(playerData.getState() == TeleportState.Teleporting){
				playerData.setState(TeleportState.Idle);
				String cancelled = Messages.getMessage("message-teleporting-cancelled");
				if(Settings.TITLE.isEnabled()){
					TitleSender.sendTitle(p, 20, 40, 20, ChatColor.GOLD + "Teleport+" , cancelled);
				}
				p.sendMessage(Settings.PREFIX.getValue() + cancelled);
			}
		}
	}
}
