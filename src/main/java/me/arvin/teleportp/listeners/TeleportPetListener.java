/*
 * Runs after a plugin teleport that nothing has cancelled, when pet teleporting is enabled. It
 * moves each tamed pet the player owns within the configured radius of the start to the
 * destination. The player is told each pet's custom name, or its entity name if it has none.
 */
package me.arvin.teleportp.listeners;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.util.EntityFinder;
import me.arvin.teleportp.util.PetUtils;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Tameable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class TeleportPetListener implements Listener {
	/**
	 * HIGH priority runs after lower-priority listeners, so their cancellations are seen by the
	 * isCancelled check.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onTeleportPets(PlayerTeleportEvent event){
		if(event.isCancelled() || event.getCause() != PlayerTeleportEvent.TeleportCause.PLUGIN || !Settings.TELEPORTPET_ENABLE.isEnabled())
			return;
		
		Player player = event.getPlayer();
		Location start = event.getFrom();
		Location end = event.getTo();
		
		for(final Entity ent : EntityFinder.getNearbyEntities(start, Settings.TELEPORTPET_RADIUS.getInt())){
			if (ent instanceof Tameable) {
				Tameable pet = (Tameable) ent;	
				if(pet.isTamed() && pet.getOwner() != null){
					// Owners are matched by name ignoring case, and PetUtils.canTeleport can still
					// exclude a pet.
					if(pet.getOwner().getName().equalsIgnoreCase(player.getName()) && PetUtils.canTeleport(ent)){
						if(!end.getChunk().isLoaded()) {
							end.getChunk().load(true);
						}
							// The player's own teleport has not happened yet while this handler
							// runs, so each pet moves later. The 10 ticks are half a second at the
							// normal 20 ticks per second.
							new BukkitRunnable(){
								@Override
								public void run() {
									ent.teleport(end, PlayerTeleportEvent.TeleportCause.PLUGIN);
									player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-pet-teleported").replace("{NAME}", (ent.getCustomName() != null ? ent.getCustomName() : ent.getName())));
								}
							}.runTaskLater(Main.getInstance(), 10L);
				}
			}
		}
	}
}
}
