/*
 * Moving to a different block cancels a pending teleport. The player's state goes from Teleporting
 * back to Idle, and they get the same cancellation title and chat message as the damage listener
 * sends.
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
import org.bukkit.event.player.PlayerMoveEvent;

public class MoveCancelListener implements Listener{
	@EventHandler
	public void onMove(PlayerMoveEvent event){
		if(event.getPlayer() != null){
			Player p = event.getPlayer();
			PlayerData playerData = WarpManager.getInstance().getTeleportPlayer(p);
			if(playerData.getState() == TeleportState.Teleporting){
				// Block coordinates are compared rather than exact positions, so turning the head
				// or moving within a block does not cancel. Moving x from 10.2 to 10.8 stays in
				// block 10, while 10.8 to 11.1 enters block 11 and cancels.
				Integer toX = event.getTo().getBlock().getX();
				Integer toY = event.getTo().getBlock().getY();
				Integer toZ = event.getTo().getBlock().getZ();
				Integer fromX = event.getFrom().getBlock().getX();
				Integer fromY = event.getFrom().getBlock().getY();
				Integer fromZ = event.getFrom().getBlock().getZ();
				if(!fromX.equals(toX) || !fromY.equals(toY) || !fromZ.equals(toZ)){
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
}
