// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit;

import java.util.UUID;
import org.bukkit.entity.Player;

public interface OfflinePlayer {
	String getName();
	UUID getUniqueId();
	boolean isOnline();
	boolean hasPlayedBefore();
	Player getPlayer();
	boolean isOp();
}
