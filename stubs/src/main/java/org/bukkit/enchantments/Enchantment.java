// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.enchantments;

public abstract class Enchantment {
	public static final Enchantment DURABILITY = new Enchantment() {}, LUCK = new Enchantment() {};
}
