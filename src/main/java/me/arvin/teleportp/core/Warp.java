/*
 * Holds one warp backed by its own YAML file in the plugin's Warps folder. The constructor loads
 * the file through YamlConfig, writes defaults for any missing keys, saves, and then caches the
 * values in fields. Every setter follows the same order of write, save and load, so the getters
 * keep matching the file. The location is stored as separate World, X, Y, Z, Yaw and Pitch keys
 * and is read straight from disk on each getLocation call. Static helpers list warps to a player,
 * create new warp files, test whether a file has coordinates, and convert files that use lowercase
 * keys.
 */
package me.arvin.teleportp.core;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.config.YamlConfig;
import me.arvin.teleportp.menu.rtp.WarpMenu;
import me.arvin.teleportp.util.ConfigFile;
import me.arvin.teleportp.util.EntityFinder;
import me.arvin.teleportp.util.JsonMessage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class Warp {

    private String warpName;
    private ConfigFile config;

    private String displayName;
    private int delay;
    private int cost;
    private String permission;
    private int radius;
    private boolean blacklist;

    /**
     * Key names under which the location is stored in each warp file.
     */
    public String[] locationKeys = new String[]{
            "World", "X", "Y", "Z", "Yaw", "Pitch"
    };

    public Warp(String warpName) {
        YamlConfig.open("/Warps/" + warpName + ".yml").reloadConfig();
        config = YamlConfig.loadConfig("/Warps/" + warpName + ".yml");
        this.warpName = warpName;
        // setDefaults ends by calling load, so the fields are filled by the time the constructor
        // returns.
        setDefaults();
    }

    /**
     * Only absent keys get a value; existing values are kept as they are. Saving before load makes
     * the cached fields match what is on disk, defaults included. Files written by createWarp lack
     * Blacklist, so it is added here as false.
     */
    public void setDefaults() {

        if (config.getValue("Name") == null)
            config.setValue("Name", "No Name");

        if (config.getValue("Delay") == null)
            config.setValue("Delay", 0);

        if (config.getValue("Cost") == null)
            config.setValue("Cost", 0);

        if (config.getValue("Permission") == null)
            config.setValue("Permission", "No Permission");

        if (config.getValue("Radius") == null)
            config.setValue("Radius", 0);

        if (config.getValue("Blacklist") == null)
            config.setValue("Blacklist", false);

        config.save();
        load();
    }

    /**
     * Name and Permission go through getColoredString, while the numeric and boolean keys are read
     * as they are.
     */
    public void load() {

        displayName = config.getColoredString("Name");
        delay = config.getInt("Delay");
        cost = config.getInt("Cost");
        permission = config.getColoredString("Permission");
        radius = config.getInt("Radius");
        blacklist = config.getBoolean("Blacklist");
    }

    public String getName() {
        return this.warpName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Each setter writes one key, saves the file, then reloads every cached field from the config.
     */
    public void setDisplayName(String name) {
        config.setValue("Name", name);
        config.save();
        load();
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int seconds) {
        config.setValue("Delay", seconds);
        config.save();
        load();
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int value) {
        config.setValue("Cost", value);
        config.save();
        load();
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String value) {
        config.setValue("Permission", value);
        config.save();
        load();
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int value) {
        config.setValue("Radius", value);
        config.save();
        load();
    }

    /**
     * Reads the file from disk on every call instead of using the cached config; Bukkit.getWorld
     * returns null when the named world is not loaded.
     */
    public Location getLocation() {
        File warpFile = new File(Main.getInstance().getDataFolder() + File.separator + "Warps", warpName + ".yml");
        FileConfiguration warp = YamlConfiguration.loadConfiguration(warpFile);
        Location loc = new Location(Bukkit.getWorld(warp.getString("World")), warp.getDouble("X"), warp.getDouble("Y"), warp.getDouble("Z"));
        loc.setYaw((float) warp.getDouble("Yaw"));
        loc.setPitch((float) warp.getDouble("Pitch"));
        return loc;
    }

    /**
     * Y is stored half a block above the given location, so 64.0 becomes 64.5, matching
     * createWarp.
     */
    public void setLocation(Location location) {
        config.setValue("World", location.getWorld().getName());
        config.setValue("X", location.getX());
        config.setValue("Y", location.getY() + 0.5);
        config.setValue("Z", location.getZ());
        config.setValue("Yaw", location.getYaw());
        config.setValue("Pitch", location.getPitch());
        config.save();
        load();
    }

    /**
     * Uses the cached radius around the location read from disk, and keeps only those entities
     * that are players.
     */
    public List<Player> getPlayersInRange() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : EntityFinder.getNearbyEntities(getLocation(), radius)) {
            if (entity instanceof Player) players.add((Player) entity);
        }
        return players;
    }

    public boolean isBlacklist() {
        return blacklist;
    }

    public void setBlacklist(boolean value) {
        config.setValue("Blacklist", value);
        config.save();
        load();
    }

    public static void showWarps(Player player) {
        String directory = Main.getInstance().getDataFolder() + File.separator + "Warps";
        File warpFolder = new File(directory);
        // listFiles returns null when the folder is missing or is not a directory; either case, or
        // an empty folder, leads to the no-warp message.
        File[] files = warpFolder.listFiles();

        if (files != null && files.length != 0) {
            // WARP_TYPE is matched case-insensitively against JSON, TEXT and GUI; any other value
            // sends nothing to the player.
            if (Settings.WARP_TYPE.getString().equalsIgnoreCase("JSON")) {
                // Holders of teleport.warp.edit get getWarps(false), and everyone else gets
                // getWarps(true).
                List<Warp> warps = player.hasPermission("teleport.warp.edit") ? WarpManager.getInstance().getWarps(false) : WarpManager.getInstance().getWarps(true);
                // The JSON text must contain at least three parts separated by a pipe; the first
                // is sent unchanged, the second and third get the display name for {WARP}, and
                // clicking runs /warp with the file name.
                String[] text = Messages.getMessage("message-warp.JSON.Text").split("\\|");
                player.sendMessage(Messages.getMessage("message-warp.JSON.Title")
                        .replace("{PLAYER}", player.getName())
                );
                for (Warp warp : warps) {
                    JsonMessage.send(
                            player,
                            text[0],
                            text[1].replace("{WARP}", warp.getDisplayName()),
                            text[2].replace("{WARP}", warp.getDisplayName()),
                            "/warp " + warp.getName()
                    );
                }
                player.sendMessage(Messages.getMessage("message-warp.JSON.End").replace("{SIZE}", String.valueOf(warps.size())));
            } else if (Settings.WARP_TYPE.getString().equalsIgnoreCase("TEXT")) {
                List<Warp> warps = player.hasPermission("teleport.warp.edit") ? WarpManager.getInstance().getWarps(false) : WarpManager.getInstance().getWarps(true);
                List<String> list = new ArrayList<>();
                for (Warp warp : warps) {
                    list.add(warp.getName());
                }
                // List.toString gives, for example, [spawn, shop]; removing the brackets leaves
                // spawn, shop for {LIST}.
                String message = list.toString().trim();
                message = message.replace("[", "");
                message = message.replace("]", "");
                player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-warp.Default").replace("{LIST}", message));
            } else if (Settings.WARP_TYPE.getString().equalsIgnoreCase("GUI")) {
                new WarpMenu(player, 1).open(player);
            }
        } else {
            player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-warp-nowarp"));
        }
    }

    /**
     * Writes every key except Blacklist: the name as display name, permission
     * teleport.warp.spot.<name>, cost 0, radius 10 and the configured default delay. An existing
     * file with the same name has these keys overwritten. WarpManager reloads only after a
     * successful save; an IOException skips both the message and the reload.
     */
    public static void createWarp(Player player, Location location, String warpName) {
        File warpFile = new File(Main.getInstance().getDataFolder() + File.separator + "Warps", warpName + ".yml");
        FileConfiguration warp = YamlConfiguration.loadConfiguration(warpFile);
        try {
            warp.set("Name", warpName);
            warp.set("Permission", "teleport.warp.spot." + warpName);
            warp.set("Delay", Settings.DEFAULT_DELAY.getInt());
            warp.set("Cost", 0);
            warp.set("Radius", 10);
            warp.set("World", location.getWorld().getName());
            warp.set("X", location.getX());
            // Same half-block lift as setLocation.
            warp.set("Y", location.getY() + 0.5);
            warp.set("Z", location.getZ());
            warp.set("Yaw", location.getYaw());
            warp.set("Pitch", location.getPitch());
            warp.save(warpFile);
            String message = Messages.getMessage("message-warp-created");
            message = message.replace("{WARP}", warpName);
            player.sendMessage(Settings.PREFIX.getString() + message);
            WarpManager.getInstance().reload();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing file loads as an empty configuration, so the result is false; Yaw and Pitch are
     * not required.
     */
    public static boolean warpExists(String warpName) {
        File warpFile = new File(Main.getInstance().getDataFolder() + File.separator + "Warps", warpName + ".yml");
        FileConfiguration warp = YamlConfiguration.loadConfiguration(warpFile);
        if (!warp.contains("World") || !warp.contains("X") || !warp.contains("Y") || !warp.contains("Z"))
            return false;
        return true;
    }

    /**
     * Maps the lowercase keys of the given file onto this class's capitalised keys, in a Warps
     * file with the same file name. Coordinates are copied unchanged, without the half-block lift,
     * and the permission is teleport.warp.<name>, without the spot segment that createWarp uses.
     * WarpManager is not reloaded here.
     */
    public static void importWarpFile(File file) {
        FileConfiguration old_warp = YamlConfiguration.loadConfiguration(file);
        File warpFile = new File(Main.getInstance().getDataFolder() + File.separator + "Warps", file.getName());
        FileConfiguration new_warp = YamlConfiguration.loadConfiguration(warpFile);
        try {
            new_warp.set("Name", old_warp.get("name"));
            new_warp.set("Permission", "teleport.warp." + old_warp.get("name"));
            new_warp.set("Delay", Settings.DEFAULT_DELAY.getInt());
            new_warp.set("Cost", 0);
            new_warp.set("Radius", 10);
            new_warp.set("World", old_warp.get("world"));
            new_warp.set("X", old_warp.get("x"));
            new_warp.set("Y", old_warp.get("y"));
            new_warp.set("Z", old_warp.get("z"));
            new_warp.set("Yaw", old_warp.get("yaw"));
            new_warp.set("Pitch", old_warp.get("pitch"));
            new_warp.save(warpFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
