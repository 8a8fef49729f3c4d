// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	private final Material type;
	private int amount;
	private short durability;
	private Meta meta;

	public ItemStack(Material type) { this(type, 1); }
	public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

	public ItemStack(Material type, int amount, short damage) {
		if (type == null) throw new IllegalArgumentException("Material cannot be null");
		this.type = type; this.amount = amount; durability = damage;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount, stack.durability);
		if (stack.meta != null) meta = stack.meta.clone();
	}

	public Material getType() { return type; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public void setDurability(short durability) { this.durability = durability; }
	public ItemMeta getItemMeta() { return type == Material.AIR ? null : meta == null ? new Meta() : meta.clone(); }

	/**
	 * Always true and stores any meta, where Bukkit returns false for meta inapplicable to the
	 * material.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : ((Meta) itemMeta).clone();
		return true;
	}

	@Override
	public ItemStack clone() { return new ItemStack(this); }

	private static final class Meta implements ItemMeta {
		private String name;
		private List<String> lore;
		private Map<Enchantment, Integer> enchants = new HashMap<>();
		private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

		public String getDisplayName() { return name; }
		public void setDisplayName(String name) { this.name = name; }
		public boolean hasLore() { return lore != null; }
		public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
		public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
		/**
		 * Stores any level and returns true; Bukkit refuses out-of-range levels unless
		 * restrictions are ignored.
		 */
		public boolean addEnchant(Enchantment e, int level, boolean ignore) { enchants.put(e, level); return true; }
		public void addItemFlags(ItemFlag... f) { for (ItemFlag x : f) flags.add(x); }

		@Override
		public Meta clone() {
			try {
				Meta m = (Meta) super.clone();
				m.lore = getLore();
				m.enchants = new HashMap<>(enchants);
				m.flags = EnumSet.copyOf(flags);
				return m;
			} catch (CloneNotSupportedException e) {
				throw new Error(e);
			}
		}
	}
}
