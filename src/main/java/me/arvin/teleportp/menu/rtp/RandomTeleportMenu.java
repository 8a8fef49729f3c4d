/*
 * Builds a paged chest menu that lists every random teleport held by WarpManager, one icon per
 * entry, with a bottom row of navigation, close and create items. The constructor takes the slice
 * of the shared list that belongs to the requested page. Each RandomTeleportIcon shows a locked or
 * unlocked look for the viewing player. On click it either runs the rtp command or opens
 * SettingMenu with this menu as parent. CreateIcon hands the player over to chat editing through
 * ChatEditListener.pendingEdits.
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
import me.arvin.teleportp.menu.item.CloseItem;
import me.arvin.teleportp.menu.item.MenuItem;
import me.arvin.teleportp.util.ConfigFile;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RandomTeleportMenu extends Menu
{
    public RandomTeleportMenu(Player player, int page)
    {
        // Asks MenuSize.fit for room for every entry plus nine more, the nine being the bottom
        // control row filled in below.
        super("Random Teleport", MenuSize.fit(WarpManager.getInstance().getRandomTeleports().size() + 9), Main.getInstance());
        List<RandomTeleport> rtps = WarpManager.getInstance().getRandomTeleports();
        
        // realslot is the number of entries one page holds: every slot except the last nine. Pages
        // count from 1, and page p shows list indices (p-1)*realslot to p*realslot-1. With 27
        // slots realslot is 18, so page 2 covers indices 18 to 35.
        int realslot = this.getSize().getSlots() - 9;
        int slot = 0;
        if(!rtps.isEmpty())
        {
            for(int x = page * realslot - realslot; x < page * realslot; x++)
            {
                // Indices past the end of the list are skipped, and slot only advances when an
                // icon is placed, so a short last page fills from slot 0 with no gaps.
                if(rtps.size() > x)
                {
                    this.setItem(slot, new RandomTeleportIcon(rtps.get(x), this));
                    slot++;
                }
            }
        }
        
        // The next button appears only when entries remain beyond this page. For example, 19
        // entries with realslot 18 show it on page 1 but not on page 2.
        if(rtps.size() > page * realslot)
            this.setItem(this.getSize().getSlots() - 2, new WarpMenu.NextPageItem(page));
        
        if(page > 1)
            this.setItem(this.getSize().getSlots() - 8, new WarpMenu.PrevPageItem(page));
        
        // Bottom row layout: close items at both ends (slots-9 and slots-1), create in the middle
        // (slots-5), previous at slots-8 and next at slots-2.
        this.setItem(this.getSize().getSlots() - 9, new CloseItem());
        this.setItem(this.getSize().getSlots() - 5, new CreateIcon());
        this.setItem(this.getSize().getSlots() - 1, new CloseItem());
        this.setFillItem(new EmptySlotItem());
    }
    
    /**
     * Icon for one random teleport. The static fields read item.yml once, when the class is first
     * initialised, and give the locked look used as the default. An unknown locked material name
     * makes Material.valueOf throw during that initialisation.
     */
    public static class RandomTeleportIcon extends MenuItem
    {
        private static ConfigFile itemConfig = YamlConfig.loadConfig("item.yml");
        private static final String lockedName = itemConfig.getColoredString("RTPItem.Locked.Display Name");
        private static final ItemStack lockedIcon = new ItemBuilder(Material.valueOf(itemConfig.getColoredString("RTPItem.Locked.Material").toUpperCase())).amount(itemConfig.getInt("RTPItem.Locked.Amount")).durability(itemConfig.getInt("RTPItem.Locked.Durability")).hideAttributes().hideEnchants().build();
        private static final List<String> lockedLore = itemConfig.getColoredStringList("RTPItem.Locked.Lore");
        
        private RandomTeleport rtp;
        private Menu menu;
        public RandomTeleportIcon(RandomTeleport rtp, Menu menu)
        {
            super(lockedName, lockedIcon, lockedLore);
            this.rtp = rtp;
            this.menu = menu;
        }
        
        @Override
        public void onClick(ClickEvent event)
        {
            // Holders of teleport.rtp.edit teleport on a left click and open the settings menu on
            // a right click, whatever the entry's own permission; other click types do nothing for
            // them. Everyone else can only teleport, and only with the entry's permission.
            if(event.getPlayer().hasPermission("teleport.rtp.edit"))
            {
                if(event.getClickType() == ClickType.LEFT)
                {
                    event.getPlayer().performCommand("rtp " + rtp.getId());
                    event.setWillClose(true);
                }
                else if(event.getClickType() == ClickType.RIGHT)
                {
                    // This menu is passed as parent so the settings menu can offer a way back to
                    // it.
                    new SettingMenu(rtp, menu).open(event.getPlayer());
                }
            }
            else
            {
                if(event.getPlayer().hasPermission(rtp.getPermission()))
                {
                    event.getPlayer().performCommand("rtp " + rtp.getId());
                    event.setWillClose(true);
                }
            }
        }
        
        @Override
        public ItemStack buildIcon(Player player)
        {
            // meta is taken from the locked icon before any swap. For permitted players it gets
            // the unlocked name and lore and is put on a freshly built unlocked item. The unlocked
            // values are read from item.yml on every call, not cached.
            ItemStack finalIcon = super.buildIcon(player);
            ItemMeta meta = finalIcon.getItemMeta();
            
            if(player.hasPermission(rtp.getPermission()))
            {
                finalIcon = new ItemBuilder(Material.valueOf(itemConfig.getColoredString("RTPItem.Unlocked.Material").toUpperCase())).amount(itemConfig.getInt("RTPItem.Unlocked.Amount")).durability(itemConfig.getInt("RTPItem.Unlocked.Durability")).hideAttributes().hideEnchants().build();
                meta.setDisplayName(itemConfig.getColoredString("RTPItem.Unlocked.Display Name"));
                meta.setLore(itemConfig.getColoredStringList("RTPItem.Unlocked.Lore"));
                finalIcon.setItemMeta(meta);
            }
            
            // Display Name
            String dn = meta.getDisplayName();
            dn = Placeholders.replaceRtpPlaceholders(dn, rtp);
            // Centre tokens come from rtp.getOrigin(player), and the int cast truncates each
            // coordinate, so an X of -12.7 shows as -12.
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
    }
    
    /**
     * Button that starts creating a new random teleport through chat. Material.getMaterial returns
     * null for an unknown material name, where valueOf would throw.
     */
    public static class CreateIcon extends MenuItem
    {
        private static ConfigFile itemConfig = YamlConfig.loadConfig("item.yml");
        public static String displayName = itemConfig.getColoredString("RTPCreate.Display Name");
        public static List<String> lore = itemConfig.getColoredStringList("RTPCreate.Lore");
        public static ItemStack icon = new ItemBuilder(Material.getMaterial(itemConfig.getColoredString("RTPCreate.Material").toUpperCase())).amount(itemConfig.getInt("RTPCreate.Amount")).durability(itemConfig.getInt("RTPCreate.Durability")).hideAttributes().hideEnchants().build();
        
        public CreateIcon()
        {
            super(displayName, icon, lore);
        }
        
        @Override
        public ItemStack buildIcon(Player player)
        {
            return super.buildIcon(player);
        }
        
        @Override
        public void onClick(ClickEvent event)
        {
            // Records NULL:CREATERTP for the player, which carries no teleport id before the
            // colon, unlike the id-based entries SettingMenu stores. message.yml is loaded on
            // every click.
            event.setWillClose(true);
            ChatEditListener.pendingEdits.put(event.getPlayer(), "NULL:CREATERTP");
            event.getPlayer().sendMessage(Settings.PREFIX.getString() + YamlConfig.loadConfig("message.yml").getColoredString("message-edit-mode").replace("{TYPE}", "new random teleport"));
        }
    }
}
