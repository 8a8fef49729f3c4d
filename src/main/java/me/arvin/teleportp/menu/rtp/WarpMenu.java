/*
 * Builds a paged chest menu of warps. The constructor picks which warp list to show from the
 * viewer's edit permission, places one WarpItem per warp in every row but the last, and puts the
 * close and page buttons in that bottom row. Each WarpItem redraws its icon for each viewer,
 * choosing a locked or unlocked look from item.yml and filling in the warp's placeholders.
 * Clicking a warp runs the warp command for players allowed to use it, and editors can right-click
 * to open WarpSettingMenu with this menu as its parent. The page buttons build a fresh WarpMenu
 * for the neighbouring page number, so menus share no page state.
 */
package me.arvin.teleportp.menu.rtp;

import java.util.ArrayList;
import java.util.List;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.item.ItemBuilder;
import me.arvin.teleportp.config.YamlConfig;
import me.arvin.teleportp.core.Warp;
import me.arvin.teleportp.core.WarpManager;
import me.arvin.teleportp.menu.base.Menu;
import me.arvin.teleportp.menu.event.ClickEvent;
import me.arvin.teleportp.menu.slot.EmptySlotItem;
import me.arvin.teleportp.menu.item.CloseItem;
import me.arvin.teleportp.menu.item.MenuItem;
import me.arvin.teleportp.util.ConfigFile;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WarpMenu extends Menu {

    public WarpMenu(Player player, int page) {
        // The list is fetched inside the super call because Java allows no statement before super.
        // The menu is sized for the warp count plus nine so that a full bottom row stays free for
        // the buttons, and the same lookup is repeated on the next line for the loop.
        super("Warps", MenuSize.fit((player.hasPermission("teleport.warp.edit") ? WarpManager.getInstance().getWarps(false) : WarpManager.getInstance().getWarps(true)).size()
                + 9), Main.getInstance());
        List<Warp> warps = player.hasPermission("teleport.warp.edit") ? WarpManager.getInstance().getWarps(false) : WarpManager.getInstance().getWarps(true);

        int realslot = getSize().getSlots() - 9; // Total slots minus the bottom row
        int slot = 0;

        if (!warps.isEmpty()) {
            // Pages start at 1, and page p covers list indexes (p-1)*realslot up to p*realslot-1.
            // With 45 warp slots, page 2 shows indexes 45 to 89. The size check stops at the end
            // of the list, and slot only advances for warps that are actually placed, so a short
            // last page leaves its trailing slots empty.
            for (int x = ((page * realslot) - realslot); x < (page * realslot); x++) {
                if (warps.size() > x) {
                    setItem(slot, new WarpItem(player, warps.get(x), this));
                    slot++;
                }
            }
        }

        // The next-page button appears only when warps remain beyond this page. For example, 50
        // warps with 45 per page gives a button on page 1 (50 > 45) but none on page 2 (50 > 90 is
        // false).
        if (warps.size() > page * realslot) setItem(getSize().getSlots() - 2, new NextPageItem(page));
        // Page 1 gets no previous button, so a PrevPageItem is only ever built with a page of 2 or
        // more.
        if (page > 1) setItem(getSize().getSlots() - 8, new PrevPageItem(page));

        // Both corners of the bottom row get a close button, and the filler is added only after
        // every real item is placed.
        setItem(getSize().getSlots() - 9, new CloseItem());
        setItem(getSize().getSlots() - 1, new CloseItem());
        fillEmptySlots(new EmptySlotItem());
    }

    /**
     * Represents one warp's button. Its base name, icon and lore come from the WarpItem.Locked
     * section of item.yml and are read once when the class is initialised, then shared by every
     * instance.
     */
    public static class WarpItem extends MenuItem {

        private static ConfigFile itemConfig = YamlConfig.loadConfig("item.yml");

        private static final String lockedName = itemConfig.getColoredString("WarpItem.Locked.Display Name");
        private static final ItemStack lockedIcon = new ItemBuilder(Material.valueOf(itemConfig.getColoredString("WarpItem.Locked.Material").toUpperCase()))
                .setAmount(itemConfig.getInt("WarpItem.Locked.Amount")).setDurability(itemConfig.getInt("WarpItem.Locked.Durability")).hideAttributes().hideFlags().build();
        private static final List<String> lockedLore = itemConfig.getColoredStringList("WarpItem.Locked.Lore");

        private Warp warp;
        private Menu menu;

        public WarpItem(Player p, Warp warp, Menu menu) {
            super(lockedName, lockedIcon, lockedLore);
            this.warp = warp;
            this.menu = menu;
        }

        @Override
        public void onClick(ClickEvent event) {
            // Editors act by click type: a left click teleports through the warp command and
            // closes the menu, and a right click opens the settings menu with this list as its
            // parent. Other click types do nothing. Players without edit permission can only
            // teleport, and only when they hold the warp's own permission.
            if (event.getPlayer().hasPermission("teleport.warp.edit")) {
                if (event.getClickType() == ClickType.LEFT) {
                    event.getPlayer().performCommand("warp " + warp.getName());
                    event.setWillClose(true);
                } else if (event.getClickType() == ClickType.RIGHT) {
                    new WarpSettingMenu(warp, menu).open(event.getPlayer());
                }
            } else {
                if (event.getPlayer().hasPermission(warp.getPermission())) {
                    event.getPlayer().performCommand("warp " + warp.getName());
                    event.setWillClose(true);
                }
            }
        }

        @Override
        public ItemStack getIcon(Player player) {
            // The base icon has the locked look. When the viewer holds the warp's permission, a
            // new unlocked stack is built, and the meta taken from the locked icon is given the
            // unlocked name and lore; that same meta is then reused below.
            ItemStack finalIcon = super.getIcon(player);
            ItemMeta meta = finalIcon.getItemMeta();

            if (player.hasPermission(warp.getPermission())) {
                finalIcon = new ItemBuilder(Material.valueOf(itemConfig.getColoredString("WarpItem.Unlocked.Material").toUpperCase()))
                        .setAmount(itemConfig.getInt("WarpItem.Unlocked.Amount")).setDurability(itemConfig.getInt("WarpItem.Unlocked.Durability")).hideAttributes().hideFlags().build();
                meta.setDisplayName(itemConfig.getColoredString("WarpItem.Unlocked.Display Name"));
                meta.setLore(itemConfig.getColoredStringList("WarpItem.Unlocked.Lore"));
                finalIcon.setItemMeta(meta);
            }

            // Placeholders are filled for whichever look was chosen. Coordinates are cast to int,
            // which truncates toward zero, so an X of -12.7 shows as -12. {NEARBY} becomes the
            // size of the warp's in-range player list at draw time.
            String displayname = meta.getDisplayName();
            displayname = displayname.replace("{X}", String.valueOf((int) warp.getLocation().getX()));
            displayname = displayname.replace("{Y}", String.valueOf((int) warp.getLocation().getY()));
            displayname = displayname.replace("{Z}", String.valueOf((int) warp.getLocation().getZ()));
            displayname = displayname.replace("{WARP}", warp.getDisplayName());
            displayname = displayname.replace("{PERMISSION}", warp.getPermission());
            displayname = displayname.replace("{DELAY}", String.valueOf(warp.getDelay()));
            displayname = displayname.replace("{COST}", String.valueOf(warp.getCost()));
            displayname = displayname.replace("{RADIUS}", String.valueOf(warp.getRadius()));
            displayname = displayname.replace("{NEARBY}", String.valueOf(warp.getPlayersInRange().size()));
            meta.setDisplayName(displayname);

            // Lore lines get the same replacements, collected into a new list; this step is
            // skipped when the meta has no lore.
            if (meta.hasLore()) {
                List<String> lores = new ArrayList<>();
                for (String lore : meta.getLore()) {
                    lore = lore.replace("{X}", String.valueOf((int) warp.getLocation().getX()));
                    lore = lore.replace("{Y}", String.valueOf((int) warp.getLocation().getY()));
                    lore = lore.replace("{Z}", String.valueOf((int) warp.getLocation().getZ()));
                    lore = lore.replace("{WARP}", warp.getDisplayName());
                    lore = lore.replace("{PERMISSION}", warp.getPermission());
                    lore = lore.replace("{DELAY}", String.valueOf(warp.getDelay()));
                    lore = lore.replace("{COST}", String.valueOf(warp.getCost()));
                    lore = lore.replace("{RADIUS}", String.valueOf(warp.getRadius()));
                    lore = lore.replace("{NEARBY}", String.valueOf(warp.getPlayersInRange().size()));
                    lores.add(lore);
                }
                meta.setLore(lores);
            }
            // The meta is written back because edits to an ItemMeta reach the stack only through
            // setItemMeta.
            finalIcon.setItemMeta(meta);
            return finalIcon;
        }
    }

    /**
     * Next-page button. A click closes this menu and builds a new WarpMenu one page on, which
     * recomputes the warp list and permission checks at that moment.
     */
    public static class NextPageItem extends MenuItem {

        private static ConfigFile itemConfig = YamlConfig.loadConfig("item.yml");

        public static String nextName = itemConfig.getColoredString("NextPageItem.Display Name");
        public static List<String> nextLore = itemConfig.getColoredStringList("NextPageItem.Lore");
        public static ItemStack nextIcon = new ItemBuilder(Material.valueOf(itemConfig.getColoredString("NextPageItem.Material").toUpperCase()))
                .setAmount(itemConfig.getInt("NextPageItem.Amount")).setDurability(itemConfig.getInt("NextPageItem.Durability")).hideAttributes().hideFlags().build();
        private int page;

        public NextPageItem(int page) {
            super(nextName, nextIcon, nextLore);
            this.page = page;
        }

        @Override
        public void onClick(ClickEvent event) {
            event.setWillClose(true);

            // The player is looked up again by exact name, and nothing opens if no online player
            // has that name.
            Player p = Bukkit.getPlayerExact(event.getPlayer().getName());
            if (p != null) {
                new WarpMenu(p, page + 1).open(p);
            }
        }
    }

    /**
     * Previous-page button, which works the same way as NextPageItem but targets the page before.
     */
    public static class PrevPageItem extends MenuItem {

        private static ConfigFile itemConfig = YamlConfig.loadConfig("item.yml");

        public static String prevName = itemConfig.getColoredString("PreviousPageItem.Display Name");
        public static List<String> prevLore = itemConfig.getColoredStringList("PreviousPageItem.Lore");
        public static ItemStack prevIcon = new ItemBuilder(Material.valueOf(itemConfig.getColoredString("PreviousPageItem.Material").toUpperCase()))
                .setAmount(itemConfig.getInt("PreviousPageItem.Amount")).setDurability(itemConfig.getInt("PreviousPageItem.Durability")).hideAttributes().hideFlags().build();
        private int page;

        public PrevPageItem(int page) {
            super(prevName, prevIcon, prevLore);
            this.page = page;
        }

        @Override
        public void onClick(ClickEvent event) {
            event.setWillClose(true);

            Player p = Bukkit.getPlayerExact(event.getPlayer().getName());
            if (p != null) {
                // page is at least 2 here, because this button is only added on pages after the
                // first.
                new WarpMenu(p, page - 1).open(p);
            }
        }

    }

}
