/*
 * Sends a "teleport here" request from the sender to one named online player, who can answer it
 * with /tpaccept or /tpdeny. It follows the same path as the /tpa command: permission, exactly one
 * argument, an online target other than the sender, and a target that is not blocked, then a
 * confirmation to the sender and the request text to the target. It differs only in its
 * permission, its message keys and the request type Tpahere that is stored on the target's
 * teleport object from WarpManager.
 */
package me.arvin.teleportp.command;

import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.core.PlayerData;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;
import me.arvin.teleportp.util.JsonMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpaHereCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String message;
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("teleport.tpahere")) {
                if (args.length == 1) {
                    Player target = Bukkit.getServer().getPlayer(args[0]);
                    if (target != null) {
                        if (target != player) {
                            // Blocking is checked on the target, so a target who blocks requests
                            // hears nothing and only the sender gets message-cantteleport.
                            if (!WarpManager.getInstance().getTeleportPlayer(target).isBlocked()) {
                                message = Messages.getMessage("message-requesttpahere-player");
                                message = message.replace("{LOCATION}", target.getName());
                                player.sendMessage(Settings.PREFIX.getValue() + message);
                                message = Messages.getMessage("message-requesttpahere-target");
                                message = message.replace("{PLAYER}", player.getName());
                                // The lines of the message are separated by a literal "/n".
                                String[] messages = message.split("/n");
                                // Without JSON every "/n"-separated line goes out in order; for
                                // example "Steve wants you/nYou have {SECOND} seconds" with a
                                // timeout of 20 sends "Steve wants you" and then "You have 20
                                // seconds".
                                if (!Settings.JSON.isEnabled()) {
                                    for (int x = 0; x < messages.length; x++) {
                                        if (messages[x].contains("{SECOND}")) {
                                            messages[x] = messages[x].replace("{SECOND}", String.valueOf(Settings.TeleportTimeOut.getAmount()));
                                        }
                                        target.sendMessage(Settings.PREFIX.getValue() + messages[x]);
                                    }
                                } else {
                                    // With JSON only the first line is sent as text, so the lines
                                    // after it and their {SECOND} are dropped.
                                    target.sendMessage(Settings.PREFIX.getValue() + messages[0]);
                                    // The accept and decline entries must each hold at least three
                                    // "|"-separated pieces, since the first three are passed to
                                    // JsonMessage.send along with the command the click runs.
                                    messages = Messages.getMessage("message-json-accept").split("\\|");
                                    JsonMessage.send(target, messages[0], messages[1], messages[2], "/tpaccept");
                                    messages = Messages.getMessage("message-json-decline").split("\\|");
                                    JsonMessage.send(target, messages[0], messages[1], messages[2], "/tpdeny");
                                }
                                // Storing the request comes after all messages, with the sender as
                                // requester and Tpahere as the type.
                                WarpManager.getInstance().getTeleportPlayer(target).request(player, PlayerData.RequestType.Tpahere);
                            } else {
                                message = Messages.getMessage("message-cantteleport");
                                player.sendMessage(Settings.PREFIX.getValue() + message);
                            }
                        } else {
                            message = Messages.getMessage("message-tptoself");
                            player.sendMessage(Settings.PREFIX.getValue() + message);
                        }
                    } else {
                        message = Messages.getMessage("message-playernotfound");
                        player.sendMessage(Settings.PREFIX.getValue() + message);
                    }
                }
                else {
                    message = Messages.getMessage("message-wrongcmd-tpahere");
                    player.sendMessage(Settings.PREFIX.getValue() + message);
                }
            } else {
                message = Messages.getMessage("message-nopermission");
                player.sendMessage(Settings.PREFIX.getValue() + message);
            }
            return true;
        }
        // Only non-player senders reach here; returning false makes Bukkit add the usage text to
        // message-cmd-forplayer.
        message = Messages.getMessage("message-cmd-forplayer");
        sender.sendMessage(Settings.PREFIX.getValue() + message);
        return false;
    }
}
