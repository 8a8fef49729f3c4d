// Stand-in for the HolographicDisplays 2 API: only the members the plugin calls.
package com.gmail.filoghost.holographicdisplays.api;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;
import org.bukkit.Location;

public interface Hologram {
    TextLine appendTextLine(String text);
    TextLine insertTextLine(int index, String text);
    void removeLine(int index);
    void clearLines();
    int size();
    Location getLocation();
    void teleport(Location location);
    void delete();
    boolean isDeleted();
}
