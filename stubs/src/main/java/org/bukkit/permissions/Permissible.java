// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.permissions;

import java.util.Set;

public interface Permissible {
	boolean isOp();
	boolean hasPermission(String name);
	Set<PermissionAttachmentInfo> getEffectivePermissions();
}
