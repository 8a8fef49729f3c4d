package me.arvin.teleportp.util;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.Messages;

import org.bukkit.Location;

public class HologramFactory {

    public static Hologram createHologram(Location location, int seconds) {
        Hologram hologram = HologramsAPI.createHologram(Main.getInstance(), location);
        hologram.appendTextLine(Messages.getMessage("message-teleporting-description").replace("{SECOND}", String.valueOf(seconds)));
        return hologram;
    }
}
