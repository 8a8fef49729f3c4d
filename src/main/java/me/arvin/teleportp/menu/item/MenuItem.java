package me.arvin.teleportp.menu.item;

import java.util.ArrayList;
import java.util.List;

import me.arvin.teleportp.item.ItemBuilder;
import me.arvin.teleportp.menu.event.ClickEvent;
import me.arvin.teleportp.util.ConfigFile;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An item of a menu. Menus override either getIcon or buildIcon to fill in placeholders; the menu
 * draws with buildIcon, which goes through getIcon, so both overrides count.
 */
public abstract class MenuItem {

	private String name;
	private ItemStack icon;
	private List<String> lore;

	public MenuItem(String name, ItemStack icon) {
		this(name, icon, new ArrayList<String>());
	}

	public MenuItem(String name, ItemStack icon, List<String> lore) {
		this.name = name;
		this.icon = icon;
		this.lore = lore;
	}

	/**
	 * Reads the item from its entry in an item.yml like file: Display Name, Material, Amount,
	 * Durability and Lore under the key.
	 */
	protected MenuItem(ConfigFile config, String key) {
		this(config.getColoredString(key + ".Display Name"),
				new ItemBuilder(Material.valueOf(config.getColoredString(key + ".Material").toUpperCase()))
						.setAmount(config.getInt(key + ".Amount")).setDurability(config.getInt(key + ".Durability")).build(),
				config.getColoredStringList(key + ".Lore"));
	}

	public abstract void onClick(ClickEvent event);

	/**
	 * A copy of the icon with the item's name and lore.
	 */
	public ItemStack getIcon(Player player) {
		ItemStack finalIcon = icon.clone();
		ItemMeta meta = finalIcon.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(lore);
		finalIcon.setItemMeta(meta);
		return finalIcon;
	}

	public ItemStack buildIcon(Player player) {
		return getIcon(player);
	}
}
