/*
 * Writes a config.yml, message.yml and randomteleport.yml holding edited values and comments into
 * the plugin folder, then starts the server so the plugin loads and saves them. The checks then
 * read the saved files and the plugin's replies. They confirm that comments survive, that edits
 * win over bundled values, and that missing keys come back.
 */
package me.arvin.teleportp;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.BeforeClass;
import org.junit.Test;

public class ConfigTest extends PluginHarness {
	/**
	 * The leading space makes the written line read "# A long note…", and its length tests that a
	 * long comment is not wrapped.
	 */
	static final String LONG = " A long note on the wild teleport: it's kept as it is, even when it runs past the width YAML uses when it folds lines";

	@BeforeClass
	public static void up() throws Exception {
		File d = new File(dir.getRoot(), "plugins/TeleportPlus");
		d.mkdirs();
		// Home.Max 2 lowers the limit, so in mergeKeepsChanges homes a and b are set and c is
		// refused.
		write(new File(d, "config.yml"), "Prefix: '&8[&bTP3&8] &7'\nHome:\n  Max: 2\n");
		write(new File(d, "message.yml"), "message-tptoself: '&cNot you.'\n");
		// The comment holds quotes and a '#', and is indented two spaces under wild, to test that
		// it is kept exactly.
		write(new File(d, "randomteleport.yml"), "# Random teleports\nwild:\n  # don't quote 'this': #1\n  Display Name: '&aWild'\n  Radius: 200\n  #" + LONG + "\n  Delay: 4\n");
		// Must run after the files are written, or the plugin would load its bundled files
		// instead.
		start();
	}

	private static void write(File f, String s) throws Exception { Files.write(f.toPath(), s.getBytes("UTF-8")); }

	private static String read(String path) throws Exception { return new String(Files.readAllBytes(new File(data, path).toPath()), "UTF-8"); }

	/** ConfigLoader keeps '#' comment lines, at their indentation, through a load and a save. */
	@Test
	public void commentsKept() throws Exception {
		assertHas(read("config.yml"), "\n# Delays and durations are in seconds\nTeleport:\n", "\n# Type is TEXT, JSON or GUI\nHome:\n");
		assertHas(read("message.yml"), "# General\nmessage-nopermission:", "\n# Countdown\n");
		String rtp = read("randomteleport.yml");
		assertHas(rtp, "wild:\n  # don't quote 'this': #1\n  Display Name: '&aWild'\n  Radius: 200\n  #" + LONG + "\n  Delay: 4\n");
		YamlConfiguration y = yml("randomteleport.yml");
		// The written file gives no Cost or Permission for wild, so these values show the defaults
		// the loader added.
		assertEquals(0, y.getInt("wild.Cost"));
		assertEquals("teleport.rtp.none", y.getString("wild.Permission"));
		assertHas(rtp, "# Random teleports\nwild:\n");
		assertEquals("[wild]", y.getKeys(false).toString());
	}

	/** mergeDefaults keeps changed values, restores missing bundled keys, and the plugin uses them. */
	@Test
	public void mergeKeepsChanges() {
		YamlConfiguration c = yml("config.yml");
		assertEquals("&8[&bTP3&8] &7", c.getString("Prefix"));
		assertEquals(2, c.getInt("Home.Max"));
		assertEquals("TEXT", c.getString("Home.Type"));
		assertEquals(3, c.getInt("Teleport.Delay.Default"));
		assertEquals("BLOCK_NOTE_PLING", c.getString("Sound.Countdown"));
		YamlConfiguration m = yml("message.yml");
		assertEquals("&cNot you.", m.getString("message-tptoself"));
		assertEquals("&cThat player is not online.", m.getString("message-playernotfound"));
		run("join amy", "perm amy teleport.home.set", "perm amy teleport.tp");
		assertHas(run("amy /sethome a", "amy /sethome b"), "[amy] [TP3] Home b set.");
		assertHas(run("amy /sethome c"), "[amy] [TP3] You have reached your home limit.");
		assertHas(run("amy /tp amy"), "[amy] [TP3] Not you.");
		assertHas(run("amy /tp nobody"), "[amy] [TP3] That player is not online.");
	}
}
