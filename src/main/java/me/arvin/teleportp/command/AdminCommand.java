package me.arvin.teleportp.command;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.config.YamlConfig;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.Warp;
import me.arvin.teleportp.core.WarpManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Handles /teleport for admins: reload, help and the warp and home converters. Every path returns
 * true, so Bukkit never prints the command's usage text.
 */
public class AdminCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String message;
        // Without teleport.admin, no subcommand runs, not even help.
        if (sender.hasPermission("teleport.admin")) {
            if (args.length >= 1) { // The command was run with one or more arguments.
                if (args.length == 1) { // If the numbers of arguments were 1.
                    if (args[0].equals("reload")) { // Checking if the 1st argument is "reload".
                        // All three files are reread before Settings.load so that the settings are
                        // built from the fresh config rather than the old one.
                        YamlConfig.open("config.yml").reloadConfig(); // Reloading the config file from disk.
                        YamlConfig.open("message.yml").reloadConfig(); // Reloading the message file from disk.
                        YamlConfig.open("item.yml").reloadConfig(); // Reloading the TP item file from disk.
                        Main.getInstance().reloadConfig(); // TeleportTask reads the hostile-mob keys through getConfig().
                        Settings.load(); // Loading the values of the config file again.
                        message = Settings.PREFIX.getValue() + "Config reloaded"; // Sent once the files were reloaded.
                        sender.sendMessage(message);
                    } else if (args[0].equals("help")) { // Checking if the first argument was help
                        sender.sendMessage(ChatColor.GOLD + "===== Teleport+ =====");
                        sender.sendMessage(ChatColor.GOLD + "/tp <player>");
                        sender.sendMessage(ChatColor.GOLD + "/tphere <player>");
                        sender.sendMessage(ChatColor.GOLD + "/tpa <player>");
                        sender.sendMessage(ChatColor.GOLD + "/tpahere <player>");
                        sender.sendMessage(ChatColor.GOLD + "/tpaccept");
                        sender.sendMessage(ChatColor.GOLD + "/tpdeny");
                        sender.sendMessage(ChatColor.GOLD + "/teleport converthome <plugin name>");
                        sender.sendMessage(ChatColor.GOLD + "/teleport convertwarp <plugin name>");
                        sender.sendMessage(ChatColor.GOLD + "/teleport reload");
                        sender.sendMessage(ChatColor.GOLD + "=====================");
                    } else if (args[0].equals("convertwarp")) {
                        message = Messages.getMessage("message-wrongcmd-convertwarp");
                        sender.sendMessage(Settings.PREFIX.getValue() + message);
                    } else if (args[0].equals("converthome")) {
                        message = Messages.getMessage("message-wrongcmd-converthome");
                        sender.sendMessage(Settings.PREFIX.getValue() + message);
                    } else {
                        message = Messages.getMessage("message-wrongcmd-teleport");
                        sender.sendMessage(Settings.PREFIX.getValue() + message);
                    }
                } else if (args.length == 2) { // If the number of argument were 2.
                    if (args[0].equals("convertwarp")) {
                        if (args[1].equalsIgnoreCase("essentials")) {
                            int amount = 0; // Will be added every time there was a warp file found.
                            // getPlugin returns null when Essentials isn't installed, and then
                            // there is no folder and nothing is converted.
                            Plugin ess = Bukkit.getPluginManager().getPlugin("Essentials");
                            File[] list = ess == null ? null : new File(ess.getDataFolder() + File.separator + "warps").listFiles();
                            if (list != null && list.length != 0) { // listFiles returns null when the warps folder can't be read.
                                for (int i = 0; i < list.length; i++) { // Going through every warp file one by one
                                    // The match is a substring test, so any name containing ".yml"
                                    // counts. The count goes up even though importWarpFile reports
                                    // no success.
                                    if (list[i].isFile() && (list[i].getName().contains(".yml"))) { // If this is a file and is a yaml file.
                                        Warp.importWarpFile(list[i]);
                                        amount++;
                                    }
                                }
                            }
                            WarpManager.getInstance().reload();
                            sender.sendMessage(Settings.PREFIX.getValue() + "Converted " + amount + " Warps"); // Sending the number of warps converted from Essentials.
                        } else if (args[1].equalsIgnoreCase("easywarp")) {
                            int amount = 0;
                            Plugin ew = Bukkit.getPluginManager().getPlugin("EasyWarp");
                            // Without EasyWarp, or when its warps.yml is missing or has no warps
                            // section, there are no keys and nothing is converted.
                            FileConfiguration yml = ew == null ? new YamlConfiguration() : YamlConfiguration.loadConfiguration(new File(ew.getDataFolder(), "warps.yml"));
                            ConfigurationSection warps = yml.getConfigurationSection("warps");
                            for (String key : warps == null ? Collections.<String>emptySet() : warps.getKeys(false)) { // Will get every warp keys.
                                // Each EasyWarp key becomes its own file under this plugin's Warps
                                // folder. An existing warp with the same name is loaded and has
                                // these fields overwritten.
                                File warpFile = new File(Main.getInstance().getDataFolder() + File.separator + "Warps", key + ".yml");
                                FileConfiguration warp = YamlConfiguration.loadConfiguration(warpFile);
                                try {
                                    warp.set("Name", key);
                                    // Values are copied as whatever type EasyWarp stored; a
                                    // missing field is set to null, which removes that key from
                                    // the saved file.
                                    warp.set("World", yml.get("warps." + key + ".world"));
                                    warp.set("X", yml.get("warps." + key + ".x"));
                                    warp.set("Y", yml.get("warps." + key + ".y"));
                                    warp.set("Z", yml.get("warps." + key + ".z"));
                                    warp.set("Yaw", yml.get("warps." + key + ".yaw"));
                                    warp.set("Pitch", yml.get("warps." + key + ".pitch"));
                                    warp.save(warpFile);
                                    amount++;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            WarpManager.getInstance().reload();
                            sender.sendMessage(Settings.PREFIX.getValue() + "Converted " + amount + " Warps");
                            return true;
                        } else {
                            sender.sendMessage(Settings.PREFIX.getValue() + "There's no " + args[1] + ", please tab to see more !");
                        }
                    } else if (args[0].equals("converthome")) {
                        if (args[1].equalsIgnoreCase("essentials")) {
                            int amount = 0; // Counts every Essentials player file that was converted
                            Plugin ess = Bukkit.getPluginManager().getPlugin("Essentials");
                            File[] list = ess == null ? null : new File(ess.getDataFolder() + File.separator + "userdata").listFiles();
                            if (list != null && list.length != 0) { // listFiles returns null when the userdata folder can't be read.
                                for (int i = 0; i < list.length; i++) { // Going through every player file one by one
                                    // hasHomes filters out player files that the home migrator
                                    // won't take, so only files that pass it are counted.
                                    if (list[i].isFile() && list[i].getName().contains(".yml") && WarpManager.getInstance().getHomeMigrator().hasHomes(list[i])) {
                                        WarpManager.getInstance().getHomeMigrator().migrateHomes(list[i]); // Converting the Essentials player file for this plugin
                                        amount++;
                                    }
                                }
                            }

                            sender.sendMessage(Settings.PREFIX.getValue() + "Converted " + amount + " Home Files"); // Sending the number of player files converted from Essentials.
                        } else {
                            sender.sendMessage(Settings.PREFIX.getValue() + "There's no " + args[1] + ", please tab to see more !");
                        }
                    } else {
                        message = Messages.getMessage("message-wrongcmd-teleport");
                        sender.sendMessage(Settings.PREFIX.getValue() + message);
                    }

                } else {
                    message = Messages.getMessage("message-wrongcmd-teleport");
                    sender.sendMessage(Settings.PREFIX.getValue() + message);
                }
            } else { //  This mean there's no argument
                message = Messages.getMessage("message-wrongcmd-teleport");
                sender.sendMessage(Settings.PREFIX.getValue() + message);
            }
        } else {
            message = Messages.getMessage("message-nopermission");
            sender.sendMessage(Settings.PREFIX.getValue() + message);
        }

        return true;
    }

}
