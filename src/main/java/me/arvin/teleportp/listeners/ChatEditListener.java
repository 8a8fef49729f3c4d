/*
 * Uses a player's next chat message as the new value for a pending edit registered in
 * pendingEdits. The entry's name is uppercased and looked up first as a warp, then as a random
 * teleport, and the type picks the field to change. The type CREATERTP instead creates a random
 * teleport named after the message. A handled message is cancelled so it never reaches chat. The
 * change then runs on the main thread, the entry is removed and the matching menu reopens at page
 * 1.
 */
package me.arvin.teleportp.listeners;

import java.util.HashMap;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.config.YamlConfig;
import me.arvin.teleportp.core.RandomTeleport;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.Warp;
import me.arvin.teleportp.core.WarpManager;
import me.arvin.teleportp.menu.rtp.RandomTeleportMenu;
import me.arvin.teleportp.menu.rtp.SettingMenu;
import me.arvin.teleportp.menu.rtp.WarpMenu;
import me.arvin.teleportp.menu.rtp.WarpSettingMenu;
import me.arvin.teleportp.util.ConfigFile;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEditListener implements Listener{
	// Pending chat edits per player, stored as "name:type"
	public static HashMap<Player, String> pendingEdits = new HashMap<>();

	  @EventHandler
	  public void onChat(AsyncPlayerChatEvent event) {
	    if (pendingEdits.containsKey(event.getPlayer())) {
	      Player player = event.getPlayer();
	      // The entry must contain a colon: parts[0] is the name and parts[1] the type, so
	      // "spawn:Delay" gives the name SPAWN and the type Delay.
	      String[] parts = pendingEdits.get(player).split(":");
	      String type = parts[1];
	      if (!type.equalsIgnoreCase("CREATERTP")) {
	      // Warps are checked before random teleports, so a name used by both edits the warp. If
	      // the name matches neither, the message is not cancelled and the entry stays.
	      if (WarpManager.getInstance().getWarp(parts[0].toUpperCase()) != null) {
	        Warp warp = WarpManager.getInstance().getWarp(parts[0].toUpperCase());
	        // Cancelling must happen here in the handler, because by the time the scheduled task
	        // runs the chat message would already have gone out.
	        event.setCancelled(true);
	        // Chat events run off the main thread, so the edit, which writes files and opens a menu,
	        // runs on the main thread at the next tick.
	        Bukkit.getScheduler().runTask(Main.getInstance(), () -> {
	          ConfigFile config = YamlConfig.loadConfig("message.yml");
	          // The template is built before any setter runs, so {WARP} shows the display name as
	          // it was before the edit; {TYPE} is filled in per branch.
	          String msg = config.getColoredString("message-edit-success").replace("{WARP}", warp.getDisplayName()).replace("{VALUE}", event.getMessage());
	          if (type.equalsIgnoreCase("Display Name")) {
	            warp.setDisplayName(event.getMessage());
	            player.sendMessage(Settings.PREFIX.getValue() + msg.replace("{TYPE}", "display name"));
	          } else if (type.equalsIgnoreCase("Permission")) {
	            // The comparison ignores case, so changing "warp.vip" to "WARP.VIP" counts as the
	            // same value and nothing is written.
	            if (!warp.getPermission().equalsIgnoreCase(event.getMessage())) {
	              warp.setPermission(event.getMessage());
	              player.sendMessage(Settings.PREFIX.getValue() + msg.replace("{TYPE}", "permission"));
	            } else {
	              player.sendMessage(Settings.PREFIX.getValue() + config.getColoredString("message-edit-same").replace("{TYPE}", "permission").replace("{VALUE}", event.getMessage()));
	            }
	          } else if (type.equalsIgnoreCase("Delay")) {
	            // isNumber accepts any int, including negatives such as -5. Input such as "ten",
	            // "2.5" or "3000000000" (beyond int range) gets the not-a-number message and
	            // leaves the value unchanged.
	            if (isNumber(event.getMessage())) {
	              warp.setDelay(Integer.parseInt(event.getMessage()));
	              player.sendMessage(Settings.PREFIX.getValue() + msg.replace("{TYPE}", "delay"));
	            } else {
	              player.sendMessage(Settings.PREFIX.getValue() + config.getColoredString("message-isnt-number"));
	            }
	          } else if (type.equalsIgnoreCase("Radius")) {
	            if (this.isNumber(event.getMessage())) {
	              warp.setRadius(Integer.parseInt(event.getMessage()));
	              player.sendMessage(Settings.PREFIX.getValue() + msg.replace("{TYPE}", "radius"));
	            } else {
	              player.sendMessage(Settings.PREFIX.getValue() + config.getColoredString("message-isnt-number"));
	            }
	          }
	          // The entry is removed whatever the outcome, including an invalid number or an
	          // unrecognised type, so a retry means starting the edit again.
	          pendingEdits.remove(player);
	          new WarpSettingMenu(warp, new WarpMenu(player, 1)).open(player);
	        });
	      } else if (WarpManager.getInstance().getRandomTeleport(parts[0].toUpperCase()) != null) {
	        RandomTeleport rtp = WarpManager.getInstance().getRandomTeleport(parts[0].toUpperCase());
	        event.setCancelled(true);
	        Bukkit.getScheduler().runTask(Main.getInstance(), () -> {
	          ConfigFile config = YamlConfig.loadConfig("message.yml");
	          String msg = config.getColoredString("message-edit-success").replace("{WARP}", rtp.getDisplayName()).replace("{VALUE}", event.getMessage());
	          if (type.equalsIgnoreCase("Display Name")) {
	            rtp.setDisplayName(event.getMessage());
	            player.sendMessage(Settings.PREFIX.getValue() + msg.replace("{TYPE}", "display name"));
	          } else if (type.equalsIgnoreCase("Permission")) {
	            if (!rtp.getPermission().equalsIgnoreCase(event.getMessage())) {
	              rtp.setPermission(event.getMessage());
	              player.sendMessage(Settings.PREFIX.getValue() + msg.replace("{TYPE}", "permission"));
	            } else {
	              player.sendMessage(Settings.PREFIX.getValue() + config.getColoredString("message-edit-same").replace("{TYPE}", "permission").replace("{VALUE}", event.getMessage()));
	            }
	          } else if (type.equalsIgnoreCase("Delay")) {
	            if (isNumber(event.getMessage())) {
	              rtp.setDelay(Integer.parseInt(event.getMessage()));
	              player.sendMessage(Settings.PREFIX.getValue() + msg.replace("{TYPE}", "delay"));
	            } else {
	              player.sendMessage(Settings.PREFIX.getValue() + config.getColoredString("message-isnt-number"));
	            }
	          } else if (type.equalsIgnoreCase("Radius")) {
	            if (this.isNumber(event.getMessage())) {
	              rtp.setRadius(Integer.parseInt(event.getMessage()));
	              player.sendMessage(Settings.PREFIX.getValue() + msg.replace("{TYPE}", "radius"));
	           
	            } else {
	              player.sendMessage(Settings.PREFIX.getValue() + config.getColoredString("message-isnt-number"));
	            }
	          } else if (type.equalsIgnoreCase("Cost")) {
	            if (isNumber(event.getMessage())) {
	              rtp.setCost(Integer.parseInt(event.getMessage()));
	              player.sendMessage(Settings.PREFIX.getValue() + msg.replace("{TYPE}", "cost"));
	            } else {
	              player.sendMessage(Settings.PREFIX.getValue() + config.getColoredString("message-isnt-number"));
	            }
	          }
	          pendingEdits.remove(player);
	          new SettingMenu(rtp, new RandomTeleportMenu(player, 1)).open(player);
	        });
	      }
	      } else if (type.equalsIgnoreCase("CREATERTP")) {
	        event.setCancelled(true);
	        Bukkit.getScheduler().runTask(Main.getInstance(), () -> {
	          // Spaces become underscores before both the existence check and creation, so "my
	          // spot" is stored as my_spot. The reply for an existing name shows the message as
	          // typed.
	          if (WarpManager.getInstance().hasRandomTeleport(event.getMessage().replace(" ", "_"))) {
	          	player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-rtp-isexist").replace("{NAME}", event.getMessage()));
	            } else {
	              RandomTeleport.createDefaults(event.getMessage().replace(" ", "_"));
	              // The manager is reloaded after the defaults are written and before the menu
	              // below is built.
	              WarpManager.getInstance().reload();
	           
	            }
	          pendingEdits.remove(player);
	          new RandomTeleportMenu(player, 1).open(player);
	        });
	      }
	      } 
	   
	  }
	  

	  /**
	   * Returns true when Integer.parseInt accepts the text, so a leading sign passes but spaces,
	   * decimals and values outside int range give false. The argument is cast to String, so
	   * callers pass the chat message.
	   */
	  public boolean isNumber(Object object) {
	    try {
	      Integer.parseInt((String) object);
	      return true;
	    } catch (NumberFormatException nfe) {}
	    return false;
	  }
}
