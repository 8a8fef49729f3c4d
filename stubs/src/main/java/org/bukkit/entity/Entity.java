// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

public interface Entity extends CommandSender {
	Location getLocation();
	World getWorld();
	boolean teleport(Location location);
	boolean teleport(Location location, TeleportCause cause);
	boolean teleport(Entity destination);
	List<Entity> getNearbyEntities(double x, double y, double z);
	UUID getUniqueId();
	String getCustomName();
}
