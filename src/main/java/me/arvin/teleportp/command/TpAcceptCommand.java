/*
 * Lets a player accept the teleport request pending on them by running /tpaccept with no
 * arguments, which calls accept() on that player's teleport object from WarpManager, where the
 * move itself is decided.
 */
package me.arvin.teleportp.command;

import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpAcceptCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String message;
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("teleport.tpaccept")) {
                if (args.length == 0) {
                    // TpaCommand and TpaHereCommand store requests with request() on the object
                    // WarpManager returns for the receiving player, the same lookup used here.
                    WarpManager.getInstance().getTeleportPlayer(player).accept();
                } else {
                    message = Messages.getMessage("message-wrongcmd-tpaccept");
                    player.sendMessage(Settings.PREFIX.getValue() + message);
                }
            } else {
                message = Messages.getMessage("message-nopermission");
                player.sendMessage(Settings.PREFIX.getValue() + message);
            }
            return true;
        }
        message = Messages.getMessage("message-cmd-forplayer");
        sender.sendMessage(Settings.PREFIX.getValue() + message);
        // Console senders get message-cmd-forplayer, and returning false makes Bukkit print the
        // usage too.
        return false;
    }
}
