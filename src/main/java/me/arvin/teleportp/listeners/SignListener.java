/*
 * Lets admins turn signs into warp signs and lets players use them. Writing "[Warp]" on the first
 * line colours it gold, but only when the writer is an op and also holds teleport.admin.
 * Right-clicking a sign with that gold header sends the player to the warp named on the second
 * line.
 */
package me.arvin.teleportp.listeners;

import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.core.PlayerData;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignListener implements Listener
{
  /**
   * The prefix is read once, when the listener is created, so a later change to the setting is not
   * seen by this instance.
   */
  String prefix = Settings.PREFIX.getValue();
  
  
  public SignListener() {}
  
  @EventHandler
  public void onSignChange(SignChangeEvent event)
  {
    Player p = event.getPlayer();
    // Signs written by anyone else keep the plain "[Warp]" text. The click handler does not match
    // that text, because it compares against the gold-coloured header.
    if (event.getLine(0).equalsIgnoreCase("[Warp]") && p.hasPermission("teleport.admin") && p.isOp()) {
      event.setLine(0, ChatColor.GOLD + "[Warp]");
    }
  }
  

  @EventHandler
  public void onWarpSignInteract(PlayerInteractEvent event)
  {
    Player player = event.getPlayer();
    if (event.getAction() == Action.RIGHT_CLICK_BLOCK)
    {
      if ((event.getClickedBlock().getState() instanceof Sign)) {
        Sign sign = (Sign)event.getClickedBlock().getState();
        if ((sign.getLine(0).equals(ChatColor.GOLD + "[Warp]")) && (sign.getLine(1) != null) && (sign.getLine(1).length() > 0)) {
          if (WarpManager.getInstance().hasWarp(sign.getLine(1)))
          {
           
			PlayerData playerData = WarpManager.getInstance().getTeleportPlayer(player);
          	// Ops are moved at once; everyone else goes through startTeleport with the warp's name
          	// and location.
          	if(player.isOp()){
          		playerData.getPlayer().teleport(WarpManager.getInstance().getWarp(sign.getLine(1)).getLocation());
          	}else { 
          		playerData.startTeleport(sign.getLine(1), WarpManager.getInstance().getWarp(sign.getLine(1)).getLocation());
          	}
            // This message is sent in both cases, right after the teleport is done or started.
            String message = Messages.getMessage("message-warp-teleporting").replace("{WARP}", sign.getLine(1));
            player.sendMessage(this.prefix + message);
            
          }
          else
          {
            String message = Messages.getMessage("message-warp-notvalid").replace("{WARP}", sign.getLine(1));
            player.sendMessage(this.prefix + message);
          }
        }
      }
    }
  }
}
