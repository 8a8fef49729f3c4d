package me.arvin.teleportp.item;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * What ItemBuilder builds: an ItemStack that can still be made to glow or built on.
 */
public class BuiltItem extends ItemStack {

	public BuiltItem(ItemStack item) {
		super(item);
	}

	/**
	 * Glows by an enchantment whose line is hidden.
	 */
	public BuiltItem glow() {
		ItemMeta meta = getItemMeta();
		meta.addEnchant(Enchantment.DURABILITY, 1, true);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		setItemMeta(meta);
		return this;
	}

	public ItemStack toItemStack() {
		return new ItemStack(this);
	}

	public ItemBuilder toBuilder() {
		return new ItemBuilder(this);
	}
}
