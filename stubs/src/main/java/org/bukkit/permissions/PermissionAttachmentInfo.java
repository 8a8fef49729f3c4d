// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.permissions;

public class PermissionAttachmentInfo {
	private final String permission;

	/**
	 * Keeps only the permission; Bukkit keeps all four and rejects a null permissible.
	 */
	public PermissionAttachmentInfo(Permissible permissible, String permission, Object attachment, boolean value) { this.permission = permission; }

	public String getPermission() { return permission; }
}
