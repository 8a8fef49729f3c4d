package me.arvin.teleportp.util.title;

import org.bukkit.entity.Player;

public class TitleSender {

    public static void sendTitle(Player player, int fadeIn, int stay, int fadeOut, String title) {
        player.sendTitle(title, "", fadeIn, stay, fadeOut);
    }

    public static void sendTitle(Player player, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }

    /**
     * A null title leaves the title on screen as it is.
     */
    public static void sendSubtitle(Player player, int fadeIn, int stay, int fadeOut, String subtitle) {
        player.sendTitle(null, subtitle, fadeIn, stay, fadeOut);
    }
}
