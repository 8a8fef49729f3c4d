// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private Meta meta;

    protected ItemStack() { this(Material.AIR); }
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
    public void setType(Material type) { this.type = type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public short getDurability() { return durability; }
    public void setDurability(short durability) { this.durability = durability; }
    public boolean hasItemMeta() { return meta != null && !meta.isEmpty(); }
    public ItemMeta getItemMeta() { return type == Material.AIR ? null : meta == null ? new Meta() : meta.clone(); }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : ((Meta) itemMeta).clone();
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() { return meta == null ? new LinkedHashMap<>() : meta.getEnchants(); }
    public void addUnsafeEnchantment(Enchantment ench, int level) { if (meta == null) meta = new Meta(); meta.addEnchant(ench, level, true); }

    @Override
    public ItemStack clone() { return new ItemStack(this); }

    @Override
    public String toString() { return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta) + "}"; }

    private static final class Meta implements ItemMeta {
        private String name;
        private List<String> lore;
        private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
        private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
        private boolean unbreakable;

        boolean isEmpty() { return name == null && lore == null && enchants.isEmpty() && flags.isEmpty() && !unbreakable; }
        public boolean hasDisplayName() { return name != null && !name.isEmpty(); }
        public String getDisplayName() { return name; }
        public void setDisplayName(String name) { this.name = name; }
        public boolean hasLore() { return lore != null; }
        public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
        public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
        public boolean hasEnchants() { return !enchants.isEmpty(); }
        public boolean hasEnchant(Enchantment e) { return enchants.containsKey(e); }
        public int getEnchantLevel(Enchantment e) { Integer l = enchants.get(e); return l == null ? 0 : l; }
        public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }
        public boolean addEnchant(Enchantment e, int level, boolean ignore) { enchants.put(e, level); return true; }
        public boolean removeEnchant(Enchantment e) { return enchants.remove(e) != null; }
        public void addItemFlags(ItemFlag... f) { for (ItemFlag x : f) flags.add(x); }
        public void removeItemFlags(ItemFlag... f) { for (ItemFlag x : f) flags.remove(x); }
        public Set<ItemFlag> getItemFlags() { return EnumSet.copyOf(flags); }
        public boolean hasItemFlag(ItemFlag f) { return flags.contains(f); }
        public boolean isUnbreakable() { return unbreakable; }
        public void setUnbreakable(boolean u) { unbreakable = u; }

        @Override
        public Meta clone() {
            try {
                Meta m = (Meta) super.clone();
                m.lore = lore == null ? null : new ArrayList<>(lore);
                m.enchants = new LinkedHashMap<>(enchants);
                m.flags = EnumSet.copyOf(flags);
                return m;
            } catch (CloneNotSupportedException e) { throw new Error(e); }
        }

        @Override
        public String toString() { return "meta{name=" + name + ", lore=" + lore + ", enchants=" + enchants.size() + "}"; }
    }
}
