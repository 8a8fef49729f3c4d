// Stand-in for the CraftBukkit 1.12 server: a plain console server, no game.
package org.bukkit.craftbukkit.v1_12_R1;

import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.server.v1_12_R1.EntityPlayer;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class CraftPlayer extends CraftEntity implements Player {
	private final String name;
	private final boolean playedBefore;
	private final EntityPlayer handle = new EntityPlayer(this);
	private final CraftInventory inventory = new CraftInventory(this, 36, "container.inventory");
	private final CraftInventory crafting = new CraftInventory(this, 5, "container.crafting");
	private boolean online = true;
	private CraftInventory openInventory;

	public CraftPlayer(CraftServer server, String name, Location location, boolean playedBefore) {
		super(server, name, offlineUuid(name), location);
		this.name = name;
		this.playedBefore = playedBefore;
	}

	public static UUID offlineUuid(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

	public EntityPlayer getHandle() { return handle; }
	public boolean hasMenuOpen() { return openInventory != null; }

	public void quit() {
		online = false;
		openInventory = null;
	}

	public String getDisplayName() { return name; }
	public boolean isOnline() { return online; }
	public boolean hasPlayedBefore() { return playedBefore; }
	public Player getPlayer() { return online ? this : null; }
	public Inventory getInventory() { return inventory; }

	private String key() { return name.toLowerCase(Locale.ROOT); }

	private Set<String> perms() { return server.perms.getOrDefault(key(), Collections.emptySet()); }

	@Override
	public boolean isOp() { return server.ops.contains(key()); }

	@Override
	public boolean hasPermission(String perm) { return isOp() || perms().contains(perm.toLowerCase(Locale.ROOT)); }

	@Override
	public Set<PermissionAttachmentInfo> getEffectivePermissions() {
		// Only explicit grants are listed here; CraftBukkit also lists the defaults that apply to
		// the player.
		Set<PermissionAttachmentInfo> r = new HashSet<>();
		for (String p : perms()) r.add(new PermissionAttachmentInfo(this, p, null, true));
		return r;
	}

	@Override
	public void sendMessage(String message) {
		if (online && message != null) server.print("[" + name + "] " + message);
	}

	@Override
	public void sendMessage(String[] messages) { for (String m : messages) sendMessage(m); }

	@Override
	public boolean teleport(Location to, TeleportCause cause) {
		check(to);
		if (!online) return false;
		PlayerTeleportEvent e = new PlayerTeleportEvent(this, getLocation(), to.clone(), cause);
		server.callEvent(e);
		if (e.isCancelled() || e.getTo() == null) return false;
		moveTo(e.getTo());
		return true;
	}

	public void setLocation(Location l) { location = l.clone(); }
	public boolean performCommand(String command) { return server.dispatchCommand(this, command); }

	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		if (online) server.print("[" + name + " title] " + (title == null ? "" : title) + " | " + (subtitle == null ? "" : subtitle));
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		if (online && location != null && sound != null) server.print("[" + name + " sound] " + sound);
	}

	public InventoryView getOpenInventory() {
		return new InventoryView() {
			public Inventory getTopInventory() { return openInventory != null ? openInventory : crafting; }
			public HumanEntity getPlayer() { return CraftPlayer.this; }
		};
	}

	public InventoryView openInventory(Inventory inv) {
		// The API is not thread-safe: the stand-in refuses an inventory opened off the main thread.
		if (Thread.currentThread() != server.primaryThread) throw new IllegalStateException("Asynchronous inventory open for " + name);
		if (!online) return null;
		// No InventoryOpenEvent is fired here; CraftBukkit fires one and returns null when a
		// listener cancels it.
		openInventory = (CraftInventory) inv;
		showMenu();
		return getOpenInventory();
	}

	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void playEffect(Location l, Effect effect, int id, int data, float ox, float oy, float oz, float speed, int count, int radius) {
				server.effect(effect.name());
			}
		};
	}

	public void closeInventory() {
		if (openInventory == null) return;
		// No InventoryCloseEvent is fired here, unlike CraftBukkit.
		openInventory = null;
		server.print("[" + name + " menu] closed");
	}

	public void updateInventory() {
		if (openInventory != null) showMenu();
	}

	private void showMenu() {
		server.print("[" + name + " menu] " + openInventory.title);
		for (int i = 0; i < openInventory.getSize(); i++) {
			ItemStack it = openInventory.getItem(i);
			if (it == null || it.getType() == org.bukkit.Material.AIR) continue;
			ItemMeta m = it.getItemMeta();
			String n = m.getDisplayName() == null || m.getDisplayName().isEmpty() ? it.getType().name() : m.getDisplayName();
			server.print("  " + i + ": " + n + " | " + (m.hasLore() ? String.join(" / ", m.getLore()) : ""));
		}
	}
}
