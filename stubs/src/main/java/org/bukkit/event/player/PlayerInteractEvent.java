// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    private boolean cancel;
    private final Action action;
    private final ItemStack item;
    private final Block block;
    private final BlockFace face;

    public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clickedBlock, BlockFace clickedFace) {
        super(who); this.action = action; this.item = item; block = clickedBlock; face = clickedFace;
    }

    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
    public Action getAction() { return action; }
    public ItemStack getItem() { return item; }
    public boolean hasBlock() { return block != null; }
    public Block getClickedBlock() { return block; }
    public BlockFace getBlockFace() { return face; }
}
