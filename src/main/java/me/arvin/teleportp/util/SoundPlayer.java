package me.arvin.teleportp.util;

import me.arvin.teleportp.config.YamlConfig;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class SoundPlayer {

    /**
     * The countdown tick, at the player.
     */
    public static void playSound(Player player) {
        playSound(player, player.getLocation(), "Sound.Countdown");
    }

    /**
     * The arrival, at the destination.
     */
    public static void playSound(Player player, Location location) {
        playSound(player, location, "Sound.Arrival");
    }

    private static void playSound(Player player, Location location, String path) {
        player.playSound(location, Sound.valueOf(YamlConfig.loadConfig("config.yml").getColoredString(path)), 1, 1);
    }
}
