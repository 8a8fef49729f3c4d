package me.arvin.teleportp.item;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds menu icons; the set and short names do the same.
 */
public class ItemBuilder {

	private ItemStack item;

	public ItemBuilder(Material material) {
		this.item = new ItemStack(material);
	}

	public ItemBuilder(ItemStack item) {
		this.item = new ItemStack(item);
	}

	public ItemBuilder setAmount(int amount) {
		item.setAmount(amount);
		return this;
	}

	public ItemBuilder amount(int amount) {
		return setAmount(amount);
	}

	public ItemBuilder setDurability(int durability) {
		item.setDurability((short) durability);
		return this;
	}

	public ItemBuilder durability(int durability) {
		return setDurability(durability);
	}

	public ItemBuilder hideAttributes() {
		return hide(ItemFlag.HIDE_ATTRIBUTES);
	}

	public ItemBuilder hideEnchants() {
		return hide(ItemFlag.HIDE_ENCHANTS);
	}

	public ItemBuilder hideFlags() {
		return hide(ItemFlag.values());
	}

	private ItemBuilder hide(ItemFlag... flags) {
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(flags);
		item.setItemMeta(meta);
		return this;
	}

	public BuiltItem glow() {
		return build().glow();
	}

	public BuiltItem build() {
		return new BuiltItem(item);
	}
}
