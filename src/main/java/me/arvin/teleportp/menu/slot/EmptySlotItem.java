/*
 * Filler menu item whose look is read once from the EmptySlot section of item.yml; clicking it
 * does nothing. When EmptySlot.Glow is true, each built icon is a glowing copy with the configured
 * name and lore.
 */
package me.arvin.teleportp.menu.slot;

import java.util.List;

import me.arvin.teleportp.config.YamlConfig;
import me.arvin.teleportp.item.BuiltItem;
import me.arvin.teleportp.item.ItemBuilder;
import me.arvin.teleportp.menu.event.ClickEvent;
import me.arvin.teleportp.menu.item.MenuItem;
import me.arvin.teleportp.util.ConfigFile;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EmptySlotItem extends MenuItem {

	private static final ConfigFile itemConfig = YamlConfig.loadConfig("item.yml");
	private static final String displayName = itemConfig.getColoredString("EmptySlot.Display Name");
	/**
	 * Built without a name or lore; those are passed to the superclass, or set again on the
	 * glowing copy.
	 */
	private static final BuiltItem icon = new ItemBuilder(
			Material.valueOf(itemConfig.getColoredString("EmptySlot.Material").toUpperCase()))
					.setAmount(itemConfig.getInt("EmptySlot.Amount"))
					.setDurability(itemConfig.getInt("EmptySlot.Durability")).build();

	private static final List<String> lore = itemConfig.getColoredStringList("EmptySlot.Lore");

	public EmptySlotItem() {
		super(displayName, icon.toItemStack(), lore);
	}

	@Override
	public void onClick(ClickEvent event) {
	}

	@Override
	public ItemStack buildIcon(Player player) {
		ItemStack finalIcon = super.buildIcon(player);
		// The glowing copy replaces the superclass icon, so the name and lore must be applied to
		// it again.
		if (itemConfig.getBoolean("EmptySlot.Glow")) {
			finalIcon = icon.toBuilder().glow().toItemStack();
			ItemMeta meta = finalIcon.getItemMeta();
			meta.setDisplayName(displayName);
			meta.setLore(lore);
			finalIcon.setItemMeta(meta);
		}
		return finalIcon;
	}
}
