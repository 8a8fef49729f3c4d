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
		private final List<String> lines = new ArrayList<>();
		private boolean deleted;

		Holo(Location l) { print("created at " + CraftServer.fmt(l)); }

		private void changed() {
			print(lines.isEmpty() ? "cleared" : "lines: " + String.join(" | ", lines));
		}

		private TextLine add(int i, String text) {
			if (deleted) throw new IllegalStateException("Hologram already deleted");
			lines.add(i, text == null ? "" : text);
			changed();
			return new TextLine() {};
		}

		public TextLine appendTextLine(String text) { return add(lines.size(), text); }
		public TextLine insertTextLine(int i, String text) { return add(i, text); }
		public void clearLines() { lines.clear(); changed(); }

		public void delete() {
			if (deleted) return;
			deleted = true;
			print("deleted");
		}
	}
}
