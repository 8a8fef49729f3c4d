/*
 * Runs the teleport command in two shapes chosen by argument count: three or four arguments move a
 * player to whole-number coordinates, while one or two arguments move players to other players or
 * to a warp. The coordinate shape is checked first and can be run from the console when a target
 * name is given, but the player shape needs a player sender. The three-, four- and one-argument
 * forms move players through the per-player teleport object from WarpManager, while the
 * two-argument form calls Bukkit's teleport directly. Every reply is a Messages entry with its
 * placeholders replaced and Settings.PREFIX put in front.
 */
package me.arvin.teleportp.command;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.Warp;
import me.arvin.teleportp.core.WarpManager;
import me.arvin.teleportp.util.NumberChecks;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String message;
        // Three or four arguments are read as coordinates before any player lookup, so "/tp Steve
        // 10 64 -5" is taken as a target plus coordinates and never as player names; this branch
        // always returns true.
        if (args.length >= 3 && args.length <= 4) { // Checking is this a teleport coordinate command
            if (sender.hasPermission("teleport.coor")) { // Checking if this command sender has permssion.
                // Three coordinates move the sender, who must be a player because the world is
                // taken from where they stand now.
                if (args.length == 3) { // Checking if the number of argument has 3;

                    // Checking if the coordinate was numbers.
                    if (NumberChecks.isInteger(args[0]) && NumberChecks.isInteger(args[1]) && NumberChecks.isInteger(args[2])) {
                        if (sender instanceof Player) {
                            Player player = (Player) sender;
                            message = Messages.getMessage("message-teleportedself-coor");
                            message = message.replace("{X}", args[0]);
                            message = message.replace("{Y}", args[1]);
                            message = message.replace("{Z}", args[2]);
                            sender.sendMessage(Settings.PREFIX.getValue() + message);
                            // The Location uses the player's current world and the parsed integers
                            // widened to doubles, so "/tp 10 64 -5" lands at x=10.0, y=64.0,
                            // z=-5.0 in that same world.
                            WarpManager.getInstance().getTeleportPlayer(player).teleport(new Location(player.getWorld(), Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2])));
                        } else {
                            message = Messages.getMessage("message-notplayer");
                            sender.sendMessage(Settings.PREFIX.getValue() + message);
                        }
                    } else {
                        message = Messages.getMessage("message-wrongcmd-tpcoor");
                        sender.sendMessage(Settings.PREFIX.getValue() + message);
                    }
                } else if (args.length == 4) {
                    // With four arguments the first one is the target's name and the last three
                    // are the coordinates.
                    if (NumberChecks.isInteger(args[1]) && NumberChecks.isInteger(args[2]) && NumberChecks.isInteger(args[3])) {
                        // getPlayer only finds players who are online, so an offline name ends at
                        // message-playernotfound.
                        if (Bukkit.getServer().getPlayer(args[0]) != null) {
                            Player target = Bukkit.getServer().getPlayer(args[0]);
                            message = Messages.getMessage("message-teleported-coor-player");
                            message = message.replace("{TARGET}", target.getName());
                            message = message.replace("{X}", args[1]);
                            message = message.replace("{Y}", args[2]);
                            message = message.replace("{Z}", args[3]);
                            sender.sendMessage(Settings.PREFIX.getValue() + message);
                            // The target gets a separate notice naming who moved them, and a
                            // non-player sender such as the console is shown as "Console".
                            message = Messages.getMessage("message-teleported-coor-target");
                            if (sender instanceof Player)
                                message = message.replace("{PLAYER}", ((Player) sender).getName());
                            else
                                message = message.replace("{PLAYER}", "Console");
                            message = message.replace("{X}", args[1]);
                            message = message.replace("{Y}", args[2]);
                            message = message.replace("{Z}", args[3]);
                            target.sendMessage(Settings.PREFIX.getValue() + message);
                            // The target stays in the world they are in now, not the sender's
                            // world.
                            WarpManager.getInstance().getTeleportPlayer(target).teleport(new Location(target.getWorld(), Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3])));
                        } else {
                            message = Messages.getMessage("message-playernotfound");
                            sender.sendMessage(Settings.PREFIX.getValue() + message);
                        }
                    } else {
                        message = Messages.getMessage("message-wrongcmd-tpcoor");
                        sender.sendMessage(Settings.PREFIX.getValue() + message);
                    }
                }
            } else {
                message = Messages.getMessage("message-nopermission");
                sender.sendMessage(Settings.PREFIX.getValue() + message);
            }
            return true;
        }
        // Only none, one, two, or five and more arguments reach this point, and these forms need a
        // player sender.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("teleport.tp")) {
                // With one argument the sender is moved to the named online player.
                if (args.length == 1) {
                    Player target = Bukkit.getServer().getPlayer(args[0]);
                    if (target != null) {
                        if (target != player) {
                            // When an economy is hooked, a sender whose balance is below
                            // Settings.TeleportCost stops here with message-notenough-money and
                            // nothing else happens; with no economy the check is skipped.
                            if(Main.getInstance().economy != null && Main.getInstance().economy.getBalance(player) < Settings.TeleportCost.getAmount()) {
                                message = Messages.getMessage("message-notenough-money");
                                message = message.replace("{COST}", String.valueOf(Settings.TeleportCost.getValue()));
                                player.sendMessage(Settings.PREFIX.getValue() + message);
                                return true;
                            }
                            message = Messages.getMessage("message-teleporting");
                            message = message.replace("{PLAYER}", player.getName());
                            message = message.replace("{LOCATION}", target.getName());
                            player.sendMessage(Settings.PREFIX.getValue() + message);
                            // The sender is told first, and then the move is handed to the
                            // sender's teleport object with the target player as the destination.
                            WarpManager.getInstance().getTeleportPlayer(player).teleport(target);
                        } else {
                            message = Messages.getMessage("message-tptoself");
                            player.sendMessage(Settings.PREFIX.getValue() + message);
                        }
                    } else {
                        message = Messages.getMessage("message-playernotfound");
                        player.sendMessage(Settings.PREFIX.getValue() + message);
                    }
                } else if (args.length == 2) {
                    // The first name is the player to move; the second is tried as an online
                    // player first and only then as a warp name, so an online player whose name
                    // matches a warp wins.
                    Player one = Bukkit.getServer().getPlayer(args[0]);
                    Player two = Bukkit.getServer().getPlayer(args[1]);
                    if (one != null && two != null) {
                        // This form calls Bukkit's teleport on the player directly, without the
                        // per-player teleport object or the cost check.
                        one.teleport(two);
                        message = Messages.getMessage("message-teleporting");
                        message = message.replace("{PLAYER}", one.getName());
                        message = message.replace("{LOCATION}", two.getName());
                        player.sendMessage(Settings.PREFIX.getValue() + message);
                    } else if (one != null && Warp.warpExists(args[1])) {
                        one.teleport(WarpManager.getInstance().getWarp(args[1]).getLocation());
                    } else {
                        message = Messages.getMessage("message-playernotfound");
                        player.sendMessage(Settings.PREFIX.getValue() + message);
                    }
                } else {
                    message = Messages.getMessage("message-wrongcmd-tp");
                    player.sendMessage(Settings.PREFIX.getValue() + message);
                }
            } else {
                message = Messages.getMessage("message-nopermission");
                player.sendMessage(Settings.PREFIX.getValue() + message);
            }
            return true;
        }
        // Non-player senders of every other form end here, and returning false makes Bukkit also
        // show the command's usage text.
        message = Messages.getMessage("message-cmd-forplayer");
        sender.sendMessage(Settings.PREFIX.getValue() + message);
        return false;
    }
}
