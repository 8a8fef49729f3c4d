/*
 * Builds the settings menu for one RandomTeleport, opened from RandomTeleportIcon with the list
 * menu as parent. Each icon covers one property of that teleport and fills its name and lore
 * through Placeholders so they show current values. Display name, permission, delay, cost and
 * radius close the menu and queue an "<id>:<field>" entry in ChatEditListener.pendingEdits. Region
 * and centre change the RandomTeleport object directly and ask for an update. Delete removes the
 * entry from randomteleport.yml, reloads WarpManager and reopens the list at page 1. All icon
 * classes build their static looks from the shared itemConfig.
 */
package me.arvin.teleportp.menu.rtp;

import java.util.ArrayList;
import java.util.List;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.YamlConfig;
import me.arvin.teleportp.core.RandomTeleport;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;
import me.arvin.teleportp.item.ItemBuilder;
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
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SettingMenu extends Menu
{
    /**
     * Read by the static initialisers of every nested icon class; accessing it from them makes
     * SettingMenu initialise first, so it is always loaded before they use it.
     */
    private static final ConfigFile itemConfig = YamlConfig.loadConfig("item.yml");
    
    public SettingMenu(RandomTeleport rtp, Menu parent)
    {
        // The title is fixed from the teleport's display name at construction time.
        super(rtp.getDisplayName() + " Setting", MenuSize.SIX_LINE, Main.getInstance());
        // This goes through the overridden setParent below, so a non-null parent also places a
        // back item nine slots from the end.
        this.setParent(parent);
        
        this.setItem(11, new DisplayNameIcon(rtp));
        this.setItem(13, new PermissionIcon(rtp));
        this.setItem(15, new DelayIcon(rtp));
        // The cost icon is added only when the ECON setting is true, and the region icon only when
        // Main.worldGuard is set; otherwise those slots get no icon of their own.
        if(Settings.ECON.getBoolean())
            this.setItem(22, new CostIcon(rtp));
        if(Main.worldGuard != null)
            this.setItem(24, new RegionIcon(rtp));
        this.setItem(30, new RadiusIcon(rtp));
        this.setItem(32, new CenterLocationIcon(rtp));
        this.setItem(40, new DeleteIcon(rtp));
        
        this.setItem(this.getSize().getSlots() - 1, new CloseItem());
        this.setFillItem(new EmptySlotItem());
    }

    @Override
    public void setParent(Menu parent)
    {
        // Placing BackItem here rather than in the constructor means any later call with a
        // non-null parent adds it too; a null parent leaves that slot as it was.
        super.setParent(parent);
        if(parent != null)
            this.setItem(this.getSize().getSlots() - 9, new BackItem());
    }
    
    /**
     * Starts chat editing of the teleport's display name. The public static name, lore and icon
     * are built once from the RTPDisplayName section of item.yml. An unknown material name there
     * gives null from Material.getMaterial instead of an exception.
     */
    public static class DisplayNameIcon extends MenuItem
    {
        public static String displayName = itemConfig.getColoredString("RTPDisplayName.Display Name");
        public static List<String> lore = itemConfig.getColoredStringList("RTPDisplayName.Lore");
        public static ItemStack icon = new ItemBuilder(Material.getMaterial(itemConfig.getColoredString("RTPDisplayName.Material").toUpperCase())).amount(itemConfig.getInt("RTPDisplayName.Amount")).durability(itemConfig.getInt("RTPDisplayName.Durability")).hideAttributes().hideEnchants().build();
        
        private RandomTeleport rtp;
        
        public DisplayNameIcon(RandomTeleport rtp)
        {
            super(displayName, icon, lore);
            this.rtp = rtp;
        }
        
        @Override
        public ItemStack buildIcon(Player player)
        {
            // super.buildIcon supplies the configured name and lore, and the teleport's
            // placeholders are then filled into both. Lore is rebuilt only when present, so an
            // icon configured without lore stays without it.
            ItemStack finalIcon = super.buildIcon(player);
            ItemMeta meta = finalIcon.getItemMeta();
            
            // Display Name
            String dn = meta.getDisplayName();
            dn = Placeholders.replaceRtpPlaceholders(dn, rtp);
            meta.setDisplayName(dn);
            
            // Lore
            if(meta.hasLore())
            {
                List<String> lores = new ArrayList<String>();
                for(String lore : meta.getLore())
                {
                    lore = Placeholders.replaceRtpPlaceholders(lore, rtp);
                    lores.add(lore);
                }
                meta.setLore(lores);
            }
            
            finalIcon.setItemMeta(meta);
            return finalIcon;
        }
        
        @Override
        public void onClick(ClickEvent event)
        {
            // Closes the menu, then stores the teleport id joined by a colon to the field label
            // Display Name as the player's pending edit, and sends the edit-mode message with
            // {TYPE} set to display name.
            event.setWillClose(true);
            ChatEditListener.pendingEdits.put(event.getPlayer(), rtp.getId() + ":Display Name");
            event.getPlayer().sendMessage(Settings.PREFIX.getString() + YamlConfig.loadConfig("message.yml").getColoredString("message-edit-mode").replace("{TYPE}", "display name"));
        }
    }
    
    /**
     * Same pattern as DisplayNameIcon, drawn from the RTPPermission section; a click queues the
     * Permission field for this teleport.
     */
    public static class PermissionIcon extends MenuItem
    {
        public static String displayName = itemConfig.getColoredString("RTPPermission.Display Name");
        public static List<String> lore = itemConfig.getColoredStringList("RTPPermission.Lore");
        public static ItemStack icon = new ItemBuilder(Material.getMaterial(itemConfig.getColoredString("RTPPermission.Material").toUpperCase())).amount(itemConfig.getInt("RTPPermission.Amount")).durability(itemConfig.getInt("RTPPermission.Durability")).hideAttributes().hideEnchants().build();
        
        private RandomTeleport rtp;
        
        public PermissionIcon(RandomTeleport rtp)
        {
            super(displayName, icon, lore);
            this.rtp = rtp;
        }
        
        @Override
        public ItemStack buildIcon(Player player)
        {
            ItemStack finalIcon = super.buildIcon(player);
            ItemMeta meta = finalIcon.getItemMeta();
            
            // Display Name
            String dn = meta.getDisplayName();
            dn = Placeholders.replaceRtpPlaceholders(dn, rtp);
            meta.setDisplayName(dn);
            
            // Lore
            if(meta.hasLore())
            {
                List<String> lores = new ArrayList<String>();
                for(String lore : meta.getLore())
                {
                    lore = Placeholders.replaceRtpPlaceholders(lore, rtp);
                    lores.add(lore);
                }
                meta.setLore(lores);
            }
            
            finalIcon.setItemMeta(meta);
            return finalIcon;
        }
        
        @Override
        public void onClick(ClickEvent event)
        {
            event.setWillClose(true);
            // The label after the colon (Permission) and the {TYPE} text in the message
            // (permission) are separate strings and need not match each other.
            ChatEditListener.pendingEdits.put(event.getPlayer(), rtp.getId() + ":Permission");
            event.getPlayer().sendMessage(Settings.PREFIX.getString() + YamlConfig.loadConfig("message.yml").getColoredString("message-edit-mode").replace("{TYPE}", "permission"));
        }
    }
    
    /**
     * Same pattern, drawn from the RTPDelay section; a click queues the Delay field.
     */
    public static class DelayIcon extends MenuItem
    {
        public static String displayName = itemConfig.getColoredString("RTPDelay.Display Name");
        public static List<String> lore = itemConfig.getColoredStringList("RTPDelay.Lore");
        public static ItemStack icon = new ItemBuilder(Material.getMaterial(itemConfig.getColoredString("RTPDelay.Material").toUpperCase())).amount(itemConfig.getInt("RTPDelay.Amount")).durability(itemConfig.getInt("RTPDelay.Durability")).hideAttributes().hideEnchants().build();
        
        private RandomTeleport rtp;
        
        public DelayIcon(RandomTeleport rtp)
        {
            super(displayName, icon, lore);
            this.rtp = rtp;
        }
        
        @Override
        public ItemStack buildIcon(Player player)
        {
            ItemStack finalIcon = super.buildIcon(player);
            ItemMeta meta = finalIcon.getItemMeta();
            
            // Display Name
            String dn = meta.getDisplayName();
            dn = Placeholders.replaceRtpPlaceholders(dn, rtp);
            meta.setDisplayName(dn);
            
            // Lore
            if(meta.hasLore())
            {
                List<String> lores = new ArrayList<String>();
                for(String lore : meta.getLore())
                {
                    lore = Placeholders.replaceRtpPlaceholders(lore, rtp);
                    lores.add(lore);
                }
                meta.setLore(lores);
            }
            
            finalIcon.setItemMeta(meta);
            return finalIcon;
        }
        
        @Override
        public void onClick(ClickEvent event)
        {
            event.setWillClose(true);
            // message.yml is loaded afresh on each click, so the edit-mode text reflects the file
            // as it is at that moment.
            ChatEditListener.pendingEdits.put(event.getPlayer(), rtp.getId() + ":Delay");
            event.getPlayer().sendMessage(Settings.PREFIX.getString() + YamlConfig.loadConfig("message.yml").getColoredString("message-edit-mode").replace("{TYPE}", "delay"));
        }
    }
    
    /**
     * Shown only when ECON is true; drawn from the RTPCost section.
     */
    public static class CostIcon extends MenuItem
    {
        public static String displayName = itemConfig.getColoredString("RTPCost.Display Name");
        public static List<String> lore = itemConfig.getColoredStringList("RTPCost.Lore");
        public static ItemStack icon = new ItemBuilder(Material.getMaterial(itemConfig.getColoredString("RTPCost.Material").toUpperCase())).amount(itemConfig.getInt("RTPCost.Amount")).durability(itemConfig.getInt("RTPCost.Durability")).hideAttributes().hideEnchants().build();
        
        private RandomTeleport rtp;
        
        public CostIcon(RandomTeleport rtp)
        {
            super(displayName, icon, lore);
            this.rtp = rtp;
        }
        
        @Override
        public ItemStack buildIcon(Player player)
        {
            ItemStack finalIcon = super.buildIcon(player);
            ItemMeta meta = finalIcon.getItemMeta();
            
            // Display Name
            String dn = meta.getDisplayName();
            dn = Placeholders.replaceRtpPlaceholders(dn, rtp);
            meta.setDisplayName(dn);
            
            // Lore
            if(meta.hasLore())
            {
                List<String> lores = new ArrayList<String>();
                for(String lore : meta.getLore())
                {
                    lore = Placeholders.replaceRtpPlaceholders(lore, rtp);
                    lores.add(lore);
                }
                meta.setLore(lores);
            }
            
            finalIcon.setItemMeta(meta);
            return finalIcon;
        }
        
        @Override
        public void onClick(ClickEvent event)
        {
            event.setWillClose(true);
            ChatEditListener.pendingEdits.put(event.getPlayer(), rtp.getId() + ":Cost");
            // {TYPE} becomes Cost here with a capital letter, unlike the lower-case words the
            // other icons use.
            event.getPlayer().sendMessage(Settings.PREFIX.getString() + YamlConfig.loadConfig("message.yml").getColoredString("message-edit-mode").replace("{TYPE}", "Cost"));
        }
    }
    
    /**
     * Shown only when Main.worldGuard is set; drawn from the RTPRegion section. Unlike the
     * chat-edit icons, a click changes the teleport directly.
     */
    public static class RegionIcon extends MenuItem
    {
        public static String displayName = itemConfig.getColoredString("RTPRegion.Display Name");
        public static List<String> lore = itemConfig.getColoredStringList("RTPRegion.Lore");
        public static ItemStack icon = new ItemBuilder(Material.getMaterial(itemConfig.getColoredString("RTPRegion.Material").toUpperCase())).amount(itemConfig.getInt("RTPRegion.Amount")).durability(itemConfig.getInt("RTPRegion.Durability")).hideAttributes().hideEnchants().build();
        
        private RandomTeleport rtp;
        
        public RegionIcon(RandomTeleport rtp)
        {
            super(displayName, icon, lore);
            this.rtp = rtp;
        }
        
        @Override
        public ItemStack buildIcon(Player player)
        {
            ItemStack finalIcon = super.buildIcon(player);
            ItemMeta meta = finalIcon.getItemMeta();
            
            // Display Name
            String dn = meta.getDisplayName();
            dn = Placeholders.replaceRtpPlaceholders(dn, rtp);
            meta.setDisplayName(dn);
            
            // Lore
            if(meta.hasLore())
            {
                List<String> lores = new ArrayList<String>();
                for(String lore : meta.getLore())
                {
                    lore = Placeholders.replaceRtpPlaceholders(lore, rtp);
                    lores.add(lore);
                }
                meta.setLore(lores);
            }
            
            finalIcon.setItemMeta(meta);
            return finalIcon;
        }
        
        @Override
        public void onClick(ClickEvent event)
        {
            // Flips the avoid-region flag on the in-memory RandomTeleport for any click type, so
            // true becomes false and back again. The menu stays open with an update requested, so
            // the placeholders can show the new value.
            this.rtp.setAvoidRegion(!this.rtp.isAvoidRegion());
            event.setWillUpdate(true);
        }
    }
    
    /**
     * Same chat-edit pattern, drawn from the RTPRadius section; a click queues the Radius field.
     */
    public static class RadiusIcon extends MenuItem
    {
        public static String displayName = itemConfig.getColoredString("RTPRadius.Display Name");
        public static List<String> lore = itemConfig.getColoredStringList("RTPRadius.Lore");
        public static ItemStack icon = new ItemBuilder(Material.getMaterial(itemConfig.getColoredString("RTPRadius.Material").toUpperCase())).amount(itemConfig.getInt("RTPRadius.Amount")).durability(itemConfig.getInt("RTPRadius.Durability")).hideAttributes().hideEnchants().build();
        
        private RandomTeleport rtp;
        
        public RadiusIcon(RandomTeleport rtp)
        {
            super(displayName, icon, lore);
            this.rtp = rtp;
        }
        
        @Override
        public ItemStack buildIcon(Player player)
        {
            ItemStack finalIcon = super.buildIcon(player);
            ItemMeta meta = finalIcon.getItemMeta();
            
            // Display Name
            String dn = meta.getDisplayName();
            dn = Placeholders.replaceRtpPlaceholders(dn, rtp);
            meta.setDisplayName(dn);
            
            // Lore
            if(meta.hasLore())
            {
                List<String> lores = new ArrayList<String>();
                for(String lore : meta.getLore())
                {
                    lore = Placeholders.replaceRtpPlaceholders(lore, rtp);
                    lores.add(lore);
                }
                meta.setLore(lores);
            }
            
            finalIcon.setItemMeta(meta);
            return finalIcon;
        }
        
        @Override
        public void onClick(ClickEvent event)
        {
            event.setWillClose(true);
            ChatEditListener.pendingEdits.put(event.getPlayer(), rtp.getId() + ":Radius");
            event.getPlayer().sendMessage(Settings.PREFIX.getString() + YamlConfig.loadConfig("message.yml").getColoredString("message-edit-mode").replace("{TYPE}", "radius"));
        }
    }
    
    /**
     * Shows and changes where the random teleport is centred, drawn from the RTPCenterLocation
     * section.
     */
    public static class CenterLocationIcon extends MenuItem
    {
        public static String displayName = itemConfig.getColoredString("RTPCenterLocation.Display Name");
        public static List<String> lore = itemConfig.getColoredStringList("RTPCenterLocation.Lore");
        public static ItemStack icon = new ItemBuilder(Material.getMaterial(itemConfig.getColoredString("RTPCenterLocation.Material").toUpperCase())).amount(itemConfig.getInt("RTPCenterLocation.Amount")).durability(itemConfig.getInt("RTPCenterLocation.Durability")).hideAttributes().hideEnchants().build();
        
        private RandomTeleport rtp;
        
        public CenterLocationIcon(RandomTeleport rtp)
        {
            super(displayName, icon, lore);
            this.rtp = rtp;
        }
        
        @Override
        public ItemStack buildIcon(Player player)
        {
            ItemStack finalIcon = super.buildIcon(player);
            ItemMeta meta = finalIcon.getItemMeta();
            
            // Display Name
            String dn = meta.getDisplayName();
            dn = Placeholders.replaceRtpPlaceholders(dn, rtp);
            // Besides the shared placeholders, the centre tokens take their values from
            // rtp.getOrigin(player), with each coordinate truncated by the int cast, so a Y of
            // 64.9 shows as 64.
            dn = dn.replace("{CENTER_WORLD}", rtp.getOrigin(player).getWorld().getName());
            dn = dn.replace("{CENTER_X}", String.valueOf((int) rtp.getOrigin(player).getX()));
            dn = dn.replace("{CENTER_Y}", String.valueOf((int) rtp.getOrigin(player).getY()));
            dn = dn.replace("{CENTER_Z}", String.valueOf((int) rtp.getOrigin(player).getZ()));
            meta.setDisplayName(dn);
            
            // Lore
            if(meta.hasLore())
            {
                List<String> lores = new ArrayList<String>();
                for(String lore : meta.getLore())
                {
                    lore = Placeholders.replaceRtpPlaceholders(lore, rtp);
                    lore = lore.replace("{CENTER_WORLD}", rtp.getOrigin(player).getWorld().getName());
                    lore = lore.replace("{CENTER_X}", String.valueOf((int) rtp.getOrigin(player).getX()));
                    lore = lore.replace("{CENTER_Y}", String.valueOf((int) rtp.getOrigin(player).getY()));
                    lore = lore.replace("{CENTER_Z}", String.valueOf((int) rtp.getOrigin(player).getZ()));
                    lores.add(lore);
                }
                meta.setLore(lores);
            }
            
            finalIcon.setItemMeta(meta);
            return finalIcon;
        }
        
        @Override
        public void onClick(ClickEvent event)
        {
            // A left click toggles whether the centre is enabled, and a right click sets the
            // centre to the clicking player's current location. Other click types change nothing
            // but still request an update.
            if(event.getClickType() == ClickType.LEFT)
            {
                this.rtp.setCenterEnabled(!this.rtp.isCenterEnabled());
            }
            else if(event.getClickType() == ClickType.RIGHT)
            {
                this.rtp.setCenterLocation(event.getPlayer().getLocation());
            }
            event.setWillUpdate(true);
        }
    }
    
    /**
     * Deletes this teleport, drawn from the RTPDelete section; any click type triggers it.
     */
    public static class DeleteIcon extends MenuItem
    {
        public static String displayName = itemConfig.getColoredString("RTPDelete.Display Name");
        public static List<String> lore = itemConfig.getColoredStringList("RTPDelete.Lore");
        public static ItemStack icon = new ItemBuilder(Material.getMaterial(itemConfig.getColoredString("RTPDelete.Material").toUpperCase())).amount(itemConfig.getInt("RTPDelete.Amount")).durability(itemConfig.getInt("RTPDelete.Durability")).hideAttributes().hideEnchants().build();
        
        private RandomTeleport rtp;
        
        public DeleteIcon(RandomTeleport rtp)
        {
            super(displayName, icon, lore);
            this.rtp = rtp;
        }
        
        @Override
        public ItemStack buildIcon(Player player)
        {
            ItemStack finalIcon = super.buildIcon(player);
            ItemMeta meta = finalIcon.getItemMeta();
            
            // Display Name
            String dn = meta.getDisplayName();
            dn = Placeholders.replaceRtpPlaceholders(dn, rtp);
            meta.setDisplayName(dn);
            
            // Lore
            if(meta.hasLore())
            {
                List<String> lores = new ArrayList<String>();
                for(String lore : meta.getLore())
                {
                    lore = Placeholders.replaceRtpPlaceholders(lore, rtp);
                    lores.add(lore);
                }
                meta.setLore(lores);
            }
            
            finalIcon.setItemMeta(meta);
            return finalIcon;
        }
        
        @Override
        public void onClick(ClickEvent event)
        {
            // The teleport's key is removed and the file saved before WarpManager reloads, so the
            // reloaded list no longer holds the entry. The new RandomTeleportMenu opened at page 1
            // is built from that list and gets no parent.
            YamlConfig.loadConfig("randomteleport.yml").remove(rtp.getId());
            YamlConfig.loadConfig("randomteleport.yml").save();
            WarpManager.getInstance().reload();
            new RandomTeleportMenu(event.getPlayer(), 1).open(event.getPlayer());
        }
    }
}
