/*
 * Provides the settings menu for a single warp, reached by right-clicking that warp in WarpMenu.
 * The constructor places seven setting buttons at fixed slots of a six-row menu and a close button
 * in the last slot, and the overridden setParent adds a back button when a parent menu is given.
 * Every button fills its name and lore placeholders from the warp each time its icon is drawn. The
 * name, permission, delay and radius buttons close the menu and register a pending chat edit for
 * the player. The blacklist and location buttons change the warp in place and ask for a redraw,
 * and the delete button removes the warp's file, reloads the manager and reopens the warp list.
 */
package me.arvin.teleportp.menu.rtp;

import java.util.ArrayList;
import java.util.List;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.item.ItemBuilder;
import me.arvin.teleportp.config.YamlConfig;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.Warp;
import me.arvin.teleportp.core.WarpManager;
import me.arvin.teleportp.listeners.ChatEditListener;
import me.arvin.teleportp.menu.base.Menu;
import me.arvin.teleportp.menu.event.ClickEvent;
import me.arvin.teleportp.menu.slot.EmptySlotItem;
import me.arvin.teleportp.menu.item.BackItem;
import me.arvin.teleportp.menu.item.CloseItem;
import me.arvin.teleportp.menu.item.MenuItem;
import me.arvin.teleportp.util.ConfigFile;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WarpSettingMenu extends Menu {

    /**
     * Loaded once when the class is initialised; every nested button's static fields and icon
     * swaps read from this one ConfigFile.
     */
    private static final ConfigFile itemConfig = YamlConfig.loadConfig("item.yml");

    public WarpSettingMenu(Warp warp, Menu menu) {
        // The title takes the warp's display name at construction time, so a rename only shows in
        // a newly built menu.
        super(warp.getDisplayName() + " Setting", MenuSize.SIX_LINE, Main.getInstance());

        // setParent runs before fillEmptySlots so that the back button claims the bottom-left slot
        // before the filler is added.
        setParent(menu);
        // Counting rows of nine from slot 0, the layout is three buttons on the second row (11,
        // 13, 15), one centred on the third (22), two on the fourth (30, 32) and delete centred on
        // the fifth (40).
        setItem(11, new WarpNameItem(warp));
        setItem(13, new WarpPermissionItem(warp));
        setItem(15, new WarpDelayItem(warp));
        setItem(22, new WarpWhitelistItem(warp));
        setItem(30, new WarpRadiusItem(warp));
        setItem(32, new WarpLocationItem(warp));
        setItem(40, new WarpDeleteItem(warp));
        setItem(getSize().getSlots() - 1, new CloseItem());

        fillEmptySlots(new EmptySlotItem());
    }

    /**
     * Overridden so that setting a parent also places the back button in the bottom-left slot; a
     * null parent adds no back button.
     */
    @Override
    public void setParent(Menu parent) {
        super.setParent(parent);
        if (parent != null) {
            setItem(getSize().getSlots() - 9, new BackItem());
        }
    }

    /**
     * Button for the warp's display name, built from the WarpDisplayName section of item.yml. Like
     * the other buttons here, its base label, lore and icon are static and read once.
     */
    public static class WarpNameItem extends MenuItem {

        public static String nameLabel = itemConfig.getColoredString("WarpDisplayName.Display Name");
        public static List<String> nameLore = itemConfig.getColoredStringList("WarpDisplayName.Lore");
        /**
         * Material.getMaterial looks up the upper-cased configured name and returns null, rather
         * than throwing, when no material matches.
         */
        public static ItemStack nameIcon = new ItemBuilder(Material.getMaterial(itemConfig.getColoredString("WarpDisplayName.Material").toUpperCase()))
                .setAmount(itemConfig.getInt("WarpDisplayName.Amount")).setDurability(itemConfig.getInt("WarpDisplayName.Durability")).hideAttributes().hideFlags().build();

        private Warp warp;

        public WarpNameItem(Warp warp) {
            super(nameLabel, nameIcon, nameLore);
            this.warp = warp;
        }

        @Override
        public ItemStack getIcon(Player player) {
            // Each draw reads the base icon's meta, runs Placeholders.replaceWarpPlaceholders over
            // the name and each lore line, and writes the meta back, so the text follows the
            // warp's current values whenever the menu redraws.
            ItemStack finalIcon = super.getIcon(player);
            ItemMeta meta = finalIcon.getItemMeta();
            String dn = meta.getDisplayName();
            dn = Placeholders.replaceWarpPlaceholders(dn, warp);
            meta.setDisplayName(dn);

            if (meta.hasLore()) {
                List<String> lores = new ArrayList<>();
                for (String lore : meta.getLore()) {
                    lore = Placeholders.replaceWarpPlaceholders(lore, warp);
                    lores.add(lore);
                }
                meta.setLore(lores);
            }

            finalIcon.setItemMeta(meta);

            return finalIcon;
        }

        @Override
        public void onClick(ClickEvent event) {
            // The menu closes so the player can type in chat. The pending edit is keyed by the
            // player and holds the warp name and field label joined by a colon, for example
            // spawn:Display Name for a warp named spawn.
            event.setWillClose(true);
            ChatEditListener.pendingEdits.put(event.getPlayer(), warp.getName() + ":Display Name");
            // message.yml is loaded again on every click, and {TYPE} is replaced with the field's
            // wording for the prompt.
            event.getPlayer().sendMessage(Settings.PREFIX.getValue() + YamlConfig.loadConfig("message.yml").getColoredString("message-edit-mode").replace("{TYPE}", "display name"));
        }

    }

    /**
     * Permission button from the WarpPermission section, using the same chat-edit flow as the name
     * button.
     */
    public static class WarpPermissionItem extends MenuItem {

        public static String permissionLabel = itemConfig.getColoredString("WarpPermission.Display Name");
        public static List<String> permissionLore = itemConfig.getColoredStringList("WarpPermission.Lore");
        public static ItemStack permissionIcon = new ItemBuilder(Material.getMaterial(itemConfig.getColoredString("WarpPermission.Material").toUpperCase()))
                .setAmount(itemConfig.getInt("WarpPermission.Amount")).setDurability(itemConfig.getInt("WarpPermission.Durability")).hideAttributes().hideFlags().build();

        private Warp warp;

        public WarpPermissionItem(Warp warp) {
            super(permissionLabel, permissionIcon, permissionLore);
            this.warp = warp;
        }

        @Override
        public ItemStack getIcon(Player player) {
            ItemStack finalIcon = super.getIcon(player);
            ItemMeta meta = finalIcon.getItemMeta();
            String dn = meta.getDisplayName();
            dn = Placeholders.replaceWarpPlaceholders(dn, warp);
            meta.setDisplayName(dn);

            if (meta.hasLore()) {
                List<String> lores = new ArrayList<>();
                for (String lore : meta.getLore()) {
                    lore = Placeholders.replaceWarpPlaceholders(lore, warp);
                    lores.add(lore);
                }
                meta.setLore(lores);
            }

            finalIcon.setItemMeta(meta);

            return finalIcon;
        }

        @Override
        public void onClick(ClickEvent event) {
            event.setWillClose(true);
            // Only the label after the colon differs between the chat-edit buttons: Permission
            // here, and Display Name, Delay or Radius on the others.
            ChatEditListener.pendingEdits.put(event.getPlayer(), warp.getName() + ":Permission");
            event.getPlayer().sendMessage(Settings.PREFIX.getValue() + YamlConfig.loadConfig("message.yml").getColoredString("message-edit-mode").replace("{TYPE}", "permission"));
        }

    }

    /**
     * Delay button from the WarpDelay section, using the chat-edit flow with the Delay label.
     */
    public static class WarpDelayItem extends MenuItem {

        public static String delayLabel = itemConfig.getColoredString("WarpDelay.Display Name");
        public static List<String> delayLore = itemConfig.getColoredStringList("WarpDelay.Lore");
        public static ItemStack delayIcon = new ItemBuilder(Material.getMaterial(itemConfig.getColoredString("WarpDelay.Material").toUpperCase()))
                .setAmount(itemConfig.getInt("WarpDelay.Amount")).setDurability(itemConfig.getInt("WarpDelay.Durability")).hideAttributes().hideFlags().build();

        private Warp warp;

        public WarpDelayItem(Warp warp) {
            super(delayLabel, delayIcon, delayLore);
            this.warp = warp;
        }

        @Override
        public ItemStack getIcon(Player p) {
            ItemStack finalIcon = super.getIcon(p);
            ItemMeta meta = finalIcon.getItemMeta();
            String dn = meta.getDisplayName();
            dn = Placeholders.replaceWarpPlaceholders(dn, warp);
            meta.setDisplayName(dn);

            if (meta.hasLore()) {
                List<String> lores = new ArrayList<>();
                for (String lore : meta.getLore()) {
                    lore = Placeholders.replaceWarpPlaceholders(lore, warp);
                    lores.add(lore);
                }
                meta.setLore(lores);
            }

            finalIcon.setItemMeta(meta);

            return finalIcon;
        }

        @Override
        public void onClick(ClickEvent event) {
            event.setWillClose(true);
            ChatEditListener.pendingEdits.put(event.getPlayer(), warp.getName() + ":Delay");
            event.getPlayer().sendMessage(Settings.PREFIX.getValue() + YamlConfig.loadConfig("message.yml").getColoredString("message-edit-mode").replace("{TYPE}", "delay"));
        }

    }

    /**
     * Toggle button whose look depends on the warp's blacklist flag. The static base comes from
     * WarpBlacklist.Whitelisted, and the Blacklisted entries are read at each draw when needed.
     */
    public static class WarpWhitelistItem extends MenuItem {

        public static String whitelistLabel = itemConfig.getColoredString("WarpBlacklist.Whitelisted.Display Name");
        public static List<String> whitelistLore = itemConfig.getColoredStringList("WarpBlacklist.Whitelisted.Lore");
        public static ItemStack whitelistIcon = new ItemBuilder(Material.getMaterial(itemConfig.getColoredString("WarpBlacklist.Whitelisted.Material").toUpperCase()))
                .setAmount(itemConfig.getInt("WarpBlacklist.Whitelisted.Amount")).setDurability(itemConfig.getInt("WarpBlacklist.Whitelisted.Durability")).hideAttributes().hideFlags().build();

        private Warp warp;

        public WarpWhitelistItem(Warp warp) {
            super(whitelistLabel, whitelistIcon, whitelistLore);
            this.warp = warp;
        }

        @Override
        public ItemStack getIcon(Player p) {
            ItemStack finalIcon = super.getIcon(p);
            ItemMeta meta = finalIcon.getItemMeta();

            // When the flag is set, a new stack is built from the Blacklisted entries, and the
            // meta taken from the whitelisted base gets the blacklisted name and lore.
            // Placeholders are then filled for whichever look was chosen.
            if (warp.isBlacklist()) {
                finalIcon = new ItemBuilder(Material.getMaterial(itemConfig.getColoredString("WarpBlacklist.Blacklisted.Material").toUpperCase()))
                        .setAmount(itemConfig.getInt("WarpBlacklist.Blacklisted.Amount")).setDurability(itemConfig.getInt("WarpBlacklist.Blacklisted.Durability"))
                        .hideAttributes().hideFlags().build();
                meta.setDisplayName(itemConfig.getColoredString("WarpBlacklist.Blacklisted.Display Name"));
                meta.setLore(itemConfig.getColoredStringList("WarpBlacklist.Blacklisted.Lore"));
                finalIcon.setItemMeta(meta);
            }

            String dn = meta.getDisplayName();
            dn = Placeholders.replaceWarpPlaceholders(dn, warp);
            meta.setDisplayName(dn);

            if (meta.hasLore()) {
                List<String> lores = new ArrayList<>();
                for (String lore : meta.getLore()) {
                    lore = Placeholders.replaceWarpPlaceholders(lore, warp);
                    lores.add(lore);
                }
                meta.setLore(lores);
            }

            finalIcon.setItemMeta(meta);

            return finalIcon;
        }

        @Override
        public void onClick(ClickEvent event) {
            // Each click flips the flag, so two clicks restore the original value. setWillUpdate
            // asks for a redraw instead of closing, so getIcon runs again and shows the other
            // look.
            warp.setBlacklist(!warp.isBlacklist());
            event.setWillUpdate(true);
        }

    }

    /**
     * Radius button from the WarpRadius section, using the chat-edit flow with the Radius label.
     */
    public static class WarpRadiusItem extends MenuItem {

        public static String radiusLabel = itemConfig.getColoredString("WarpRadius.Display Name");
        public static List<String> radiusLore = itemConfig.getColoredStringList("WarpRadius.Lore");
        public static ItemStack radiusIcon = new ItemBuilder(Material.getMaterial(itemConfig.getColoredString("WarpRadius.Material").toUpperCase()))
                .setAmount(itemConfig.getInt("WarpRadius.Amount")).setDurability(itemConfig.getInt("WarpRadius.Durability")).hideAttributes().hideFlags().build();

        private Warp warp;

        public WarpRadiusItem(Warp warp) {
            super(radiusLabel, radiusIcon, radiusLore);
            this.warp = warp;
        }

        @Override
        public ItemStack getIcon(Player p) {
            ItemStack finalIcon = super.getIcon(p);
            ItemMeta meta = finalIcon.getItemMeta();
            String dn = meta.getDisplayName();
            dn = Placeholders.replaceWarpPlaceholders(dn, warp);
            meta.setDisplayName(dn);

            if (meta.hasLore()) {
                List<String> lores = new ArrayList<>();
                for (String lore : meta.getLore()) {
                    lore = Placeholders.replaceWarpPlaceholders(lore, warp);
                    lores.add(lore);
                }
                meta.setLore(lores);
            }

            finalIcon.setItemMeta(meta);

            return finalIcon;
        }

        @Override
        public void onClick(ClickEvent event) {
            event.setWillClose(true);
            ChatEditListener.pendingEdits.put(event.getPlayer(), warp.getName() + ":Radius");
            event.getPlayer().sendMessage(Settings.PREFIX.getValue() + YamlConfig.loadConfig("message.yml").getColoredString("message-edit-mode").replace("{TYPE}", "radius"));
        }

    }

    /**
     * Location button from the WarpLocation section; unlike the chat-edit buttons, it changes the
     * warp directly.
     */
    public static class WarpLocationItem extends MenuItem {

        public static String locationLabel = itemConfig.getColoredString("WarpLocation.Display Name");
        public static List<String> locationLore = itemConfig.getColoredStringList("WarpLocation.Lore");
        public static ItemStack locationIcon = new ItemBuilder(Material.getMaterial(itemConfig.getColoredString("WarpLocation.Material").toUpperCase()))
                .setAmount(itemConfig.getInt("WarpLocation.Amount")).setDurability(itemConfig.getInt("WarpLocation.Durability")).hideAttributes().hideFlags().build();

        private Warp warp;

        public WarpLocationItem(Warp warp) {
            super(locationLabel, locationIcon, locationLore);
            this.warp = warp;
        }

        @Override
        public ItemStack getIcon(Player p) {
            ItemStack finalIcon = super.getIcon(p);
            ItemMeta meta = finalIcon.getItemMeta();
            String dn = meta.getDisplayName();
            dn = Placeholders.replaceWarpPlaceholders(dn, warp);
            meta.setDisplayName(dn);

            if (meta.hasLore()) {
                List<String> lores = new ArrayList<>();
                for (String lore : meta.getLore()) {
                    lore = Placeholders.replaceWarpPlaceholders(lore, warp);
                    lores.add(lore);
                }
                meta.setLore(lores);
            }

            finalIcon.setItemMeta(meta);

            return finalIcon;
        }

        @Override
        public void onClick(ClickEvent event) {
            // The clicking player's current Location is handed to the warp, and the menu stays
            // open and redraws so that placeholders show the new values.
            warp.setLocation(event.getPlayer().getLocation());
            event.setWillUpdate(true);
        }

    }

    /**
     * Delete button from the WarpDelete section; a single click removes the warp.
     */
    public static class WarpDeleteItem extends MenuItem {

        public static String deleteLabel = itemConfig.getColoredString("WarpDelete.Display Name");
        public static List<String> deleteLore = itemConfig.getColoredStringList("WarpDelete.Lore");
        public static ItemStack deleteIcon = new ItemBuilder(Material.getMaterial(itemConfig.getColoredString("WarpDelete.Material").toUpperCase()))
                .setAmount(itemConfig.getInt("WarpDelete.Amount")).setDurability(itemConfig.getInt("WarpDelete.Durability")).hideAttributes().hideFlags().build();

        private Warp warp;

        public WarpDeleteItem(Warp warp) {
            super(deleteLabel, deleteIcon, deleteLore);
            this.warp = warp;
        }

        @Override
        public ItemStack getIcon(Player p) {
            ItemStack finalIcon = super.getIcon(p);
            ItemMeta meta = finalIcon.getItemMeta();
            String dn = meta.getDisplayName();
            dn = Placeholders.replaceWarpPlaceholders(dn, warp);
            meta.setDisplayName(dn);

            if (meta.hasLore()) {
                List<String> lores = new ArrayList<>();
                for (String lore : meta.getLore()) {
                    lore = Placeholders.replaceWarpPlaceholders(lore, warp);
                    lores.add(lore);
                }
                meta.setLore(lores);
            }

            finalIcon.setItemMeta(meta);

            return finalIcon;
        }

        @Override
        public void onClick(ClickEvent event) {
            // The warp's file under /Warps/ is deleted by the warp's name, and the manager
            // reloads afterwards.
            YamlConfig.open("/Warps/" + warp.getName() + ".yml").getDataFile().delete();
            WarpManager.getInstance().reload();
            // The list is rebuilt after the reload, so it reflects the manager's warps once the
            // file is gone. It is opened at page 1 without setWillClose.
            new WarpMenu(event.getPlayer(), 1).open(event.getPlayer());
        }

    }

}
