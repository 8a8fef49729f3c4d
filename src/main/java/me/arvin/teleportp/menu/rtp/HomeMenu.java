/*
 * Builds a paged chest menu listing a player's homes, with a bottom row that holds close buttons
 * and, when needed, previous and next page buttons. The menu size comes from the home count plus
 * nine, and the slots above the last nine form one page. Home icons run the home or delhome
 * command on left or right click. The page buttons build a new HomeMenu for the neighbouring page
 * three ticks later. The other flag makes commands carry the listed player's name so that player's
 * homes can be used.
 */
package me.arvin.teleportp.menu.rtp;

import java.util.ArrayList;
import java.util.List;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.YamlConfig;
import me.arvin.teleportp.core.PlayerData;
import me.arvin.teleportp.core.WarpManager;
import me.arvin.teleportp.item.ItemBuilder;
import me.arvin.teleportp.menu.event.ClickEvent;
import me.arvin.teleportp.menu.base.Menu;
import me.arvin.teleportp.menu.item.CloseItem;
import me.arvin.teleportp.menu.item.MenuItem;
import me.arvin.teleportp.menu.slot.EmptySlotItem;
import me.arvin.teleportp.util.ConfigFile;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HomeMenu extends Menu {

	private PlayerData playerData;
	private List<String> homeNames;

	/**
	 * The homes listed are always those of the player argument.
	 */
	public HomeMenu(Player player, int page, boolean other) {
		super(player.getName() + " home",
				Menu.MenuSize.fromSlots(WarpManager.getInstance().getTeleportPlayer(player).getHomeNames().size() + 9),
				Main.getInstance());
		this.playerData = WarpManager.getInstance().getTeleportPlayer(player);
		this.homeNames = playerData.getHomeNames();
		// Slots per page are everything above the last row, e.g. a size of 27 slots gives 18 homes
		// per page.
		int realslot = getSize().getSlots() - 9;
		int slot = 0;
		if (!playerData.getHomeNames().isEmpty()) {
			// Page is 1-based: with 18 slots per page, page 2 covers indexes 18 to 35, and indexes
			// past the end of the list are skipped.
			for (int x = (page * realslot - realslot); x < page * realslot; x++) {
				// Empty names are skipped without advancing slot, so icons stay packed from slot
				// 0.
				if (homeNames.size() > x && !homeNames.get(x).isEmpty()) {
					if (other) {
						setItem(slot, new HomeItem(player, homeNames.get(x)));
					} else {
						setItem(slot, new HomeItem(homeNames.get(x)));
					}
					slot += 1;
				}
			}
		}
		// A next button appears only when homes remain past this page, e.g. 20 homes with 18 per
		// page on page 1.
		if (homeNames.size() > (page * realslot)) {
			setItem(getSize().getSlots() - 2, new NextPageItem(player, page, other));
		}
		if (page > 1) {
			setItem(getSize().getSlots() - 8, new PreviousPageItem(player, page, other));
		}
		// The two bottom corners close the menu; previous sits at the second slot and next at the
		// second-to-last slot of that row.
		setItem(getSize().getSlots() - 9, new CloseItem());
		setItem(getSize().getSlots() - 1, new CloseItem());
		fill(new EmptySlotItem());
	}

	public static class HomeItem extends MenuItem {
		private static ConfigFile itemConfig = YamlConfig.loadConfig("item.yml");
		private static final String displayName = itemConfig.getColoredString("HomeItem.Display Name");
		/**
		 * Built once at class load from item.yml; Material.valueOf throws IllegalArgumentException
		 * if the configured name is not a material.
		 */
		private static final ItemStack icon = new ItemBuilder(
				Material.valueOf(itemConfig.getColoredString("HomeItem.Material").toUpperCase()))
						.setAmount(itemConfig.getInt("HomeItem.Amount"))
						.setDurability(itemConfig.getInt("HomeItem.Durability")).build().glow().toItemStack();

		private static final List<String> lore = itemConfig.getColoredStringList("HomeItem.Lore");

		private String homeName;
		private String ownerPrefix;
		private Player owner;

		public HomeItem(String home) {
			super(displayName, icon, lore);
			homeName = home;
			ownerPrefix = "";
		}

		/**
		 * Used for another player's homes: commands get a name-colon prefix, and this constructor
		 * passes no lore.
		 */
		public HomeItem(Player player, String home) {
			super(displayName, icon);
			homeName = home;
			owner = player;
			ownerPrefix = player.getName() + ":";
		}

		@Override
		public void onClick(ClickEvent event) {
			// Left click teleports and right click deletes, e.g. "home Builder:base" for another
			// player or "home base" for one's own; other click types only cancel.
			if (event.getClickType() == ClickType.LEFT) {
				event.getPlayer().performCommand("home " + ownerPrefix + homeName);
			} else if (event.getClickType() == ClickType.RIGHT) {
				event.getPlayer().performCommand("delhome " + ownerPrefix + homeName);
			}
			event.setCancelled(true);
		}

		@Override
		public ItemStack buildIcon(Player player) {
			ItemStack finalIcon = super.buildIcon(player);
			// Coordinates come from the owner when set, otherwise from the player the icon is
			// built for.
			PlayerData playerData = WarpManager.getInstance().getTeleportPlayer(owner != null ? owner : player);
			ItemMeta meta = finalIcon.getItemMeta();
			String dn = meta.getDisplayName();
			dn = dn.replace("{HOME}", homeName);
			// The int cast truncates toward zero, e.g. -12.7 becomes -12.
			dn = dn.replace("{X}", String.valueOf((int) playerData.getHome(homeName).getX()));
			dn = dn.replace("{Y}", String.valueOf((int) playerData.getHome(homeName).getY()));
			dn = dn.replace("{Z}", String.valueOf((int) playerData.getHome(homeName).getZ()));
			meta.setDisplayName(dn);
			if (meta.hasLore()) {
				List<String> lores = new ArrayList<>();
				for (String lore : meta.getLore()) {
					lore = lore.replace("{HOME}", homeName);
					lore = lore.replace("{X}", String.valueOf((int) playerData.getHome(homeName).getX()));
					lore = lore.replace("{Y}", String.valueOf((int) playerData.getHome(homeName).getY()));
					lore = lore.replace("{Z}", String.valueOf((int) playerData.getHome(homeName).getZ()));
					lores.add(lore);
				}
				meta.setLore(lores);
			}
			finalIcon.setItemMeta(meta);
			return finalIcon;
		}
	}

	public static class NextPageItem extends MenuItem {
		private static ConfigFile itemConfig = YamlConfig.loadConfig("item.yml");
		public static String displayName = itemConfig.getColoredString("NextPageItem.Display Name");
		public static List<String> lore = itemConfig.getColoredStringList("NextPageItem.Lore");
		public static ItemStack icon = new ItemBuilder(
				Material.valueOf(itemConfig.getColoredString("NextPageItem.Material").toUpperCase()))
						.setAmount(itemConfig.getInt("NextPageItem.Amount"))
						.setDurability(itemConfig.getInt("NextPageItem.Durability")).build().glow().toItemStack();

		private Player viewer;
		private int page;
		private boolean showOther;

		public NextPageItem(Player viewer, int page, boolean other) {
			super(displayName, icon, lore);
			this.viewer = viewer;
			this.page = page;
			this.showOther = other;
		}

		@Override
		public void onClick(ClickEvent event) {
			event.setCancelled(true);
			final String playerName = event.getPlayer().getName();
			// The new page opens three ticks later, and only if the clicker is still online under
			// the exact same name.
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
				@Override
				public void run() {
					Player p = Bukkit.getPlayerExact(playerName);
					if (p != null) {
						// viewer is the listed player, so the next page shows the same homes while
						// opening for the clicker.
						new HomeMenu(viewer, page + 1, showOther).open(p);
					}
				}
			}, 3L);
		}
	}

	public static class PreviousPageItem extends MenuItem {
		private static ConfigFile itemConfig = YamlConfig.loadConfig("item.yml");
		public static String displayName = itemConfig.getColoredString("PreviousPageItem.Display Name");
		public static List<String> lore = itemConfig.getColoredStringList("PreviousPageItem.Lore");
		public static ItemStack icon = new ItemBuilder(
				Material.valueOf(itemConfig.getColoredString("PreviousPageItem.Material").toUpperCase()))
						.setAmount(itemConfig.getInt("PreviousPageItem.Amount"))
						.setDurability(itemConfig.getInt("PreviousPageItem.Durability")).build().glow().toItemStack();
		private Player viewer;
		private int page;
		private boolean showOther;

		public PreviousPageItem(Player viewer, int page, boolean other) {
			super(displayName, icon, lore);
			this.viewer = viewer;
			this.page = page;
			this.showOther = other;
		}

		@Override
		public void onClick(ClickEvent event) {
			event.setCancelled(true);
			final String playerName = event.getPlayer().getName();
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
				@Override
				public void run() {
					Player p = Bukkit.getPlayerExact(playerName);
					if (p != null) {
						// Page minus one is never below 1, because this button is only added when
						// page is above 1.
						new HomeMenu(viewer, page - 1, showOther).open(p);
					}
				}
			}, 3L);
		}
	}
}
