// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.enchantments;

public abstract class Enchantment {
    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Named("PROTECTION_ENVIRONMENTAL"), DAMAGE_ALL = new Named("DAMAGE_ALL"),
        DIG_SPEED = new Named("DIG_SPEED"), SILK_TOUCH = new Named("SILK_TOUCH"), DURABILITY = new Named("DURABILITY"),
        ARROW_INFINITE = new Named("ARROW_INFINITE"), LUCK = new Named("LUCK");

    public abstract String getName();

    public static Enchantment getByName(String name) {
        for (Enchantment e : new Enchantment[] {PROTECTION_ENVIRONMENTAL, DAMAGE_ALL, DIG_SPEED, SILK_TOUCH, DURABILITY, ARROW_INFINITE, LUCK})
            if (e.getName().equals(name)) return e;
        return null;
    }

    @Override
    public String toString() { return "Enchantment[" + getName() + "]"; }

    private static final class Named extends Enchantment {
        private final String name;
        Named(String name) { this.name = name; }
        public String getName() { return name; }
    }
}
