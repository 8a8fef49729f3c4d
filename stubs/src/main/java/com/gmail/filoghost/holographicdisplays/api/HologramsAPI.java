// Stand-in for the HolographicDisplays 2 API: only the members the plugin calls.
package com.gmail.filoghost.holographicdisplays.api;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.plugin.Plugin;

public class HologramsAPI {
    public static Hologram createHologram(Plugin plugin, Location source) {
        if (plugin == null || source == null || source.getWorld() == null) throw new IllegalArgumentException("plugin and source with a world are required");
        return new Holo(source.clone());
    }

    private static void print(String s) { ((CraftServer) Bukkit.getServer()).print("[hologram] " + s); }

    private static final class Holo implements Hologram {
        private final List<Line> lines = new ArrayList<>();
        private Location location;
        private boolean deleted;

        Holo(Location l) { location = l; print("created at " + CraftServer.fmt(l)); }

        private void changed() {
            List<String> t = new ArrayList<>();
            for (Line l : lines) t.add(l.text);
            print(lines.isEmpty() ? "cleared" : "lines: " + String.join(" | ", t));
        }

        private Line add(int i, String text) {
            if (deleted) throw new IllegalStateException("Hologram already deleted");
            Line l = new Line(text);
            lines.add(i, l);
            changed();
            return l;
        }

        public TextLine appendTextLine(String text) { return add(lines.size(), text); }
        public TextLine insertTextLine(int i, String text) { return add(i, text); }
        public void removeLine(int i) { lines.remove(i); changed(); }
        public void clearLines() { lines.clear(); changed(); }
        public int size() { return lines.size(); }
        public Location getLocation() { return location.clone(); }
        public void teleport(Location l) { location = l.clone(); print("moved to " + CraftServer.fmt(l)); }
        public boolean isDeleted() { return deleted; }

        public void delete() {
            if (deleted) return;
            deleted = true;
            print("deleted");
        }

        private final class Line implements TextLine {
            String text;

            Line(String text) { this.text = text == null ? "" : text; }

            public String getText() { return text; }
            public void setText(String t) { text = t == null ? "" : t; changed(); }
        }
    }
}
