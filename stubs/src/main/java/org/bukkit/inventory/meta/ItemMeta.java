// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public interface ItemMeta extends Cloneable {
	String getDisplayName();
	void setDisplayName(String name);
	boolean hasLore();
	List<String> getLore();
	void setLore(List<String> lore);
	boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);
	void addItemFlags(ItemFlag... itemFlags);
	ItemMeta clone();
}
