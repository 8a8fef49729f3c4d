// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.entity;

import java.util.UUID;

public interface AnimalTamer {
	String getName();
	UUID getUniqueId();
}
