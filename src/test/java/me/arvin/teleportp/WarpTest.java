package me.arvin.teleportp;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.BeforeClass;
import org.junit.Test;

public class WarpTest extends PluginHarness {
	@BeforeClass
	public static void up() throws Exception {
		File mine = new File(dir.getRoot(), "plugins/TeleportPlus/Warps/mine.yml");
		mine.getParentFile().mkdirs();
		Files.write(mine.toPath(), ("Name: mine\nPermission: teleport.warp.spot.mine\nDelay: 3\nCost: 50\nRadius: 10\n"
				+ "World: world\nX: 40.0\nY: 64.5\nZ: 40.0\nBlacklist: false\n").getBytes("UTF-8"));
		start("Vault");
	}

	private static File warp(String name) {
		return new File(data, "Warps/" + name + ".yml");
	}

	private static String setwarp(String name, int x) {
		return run("join admin", "op admin", "move admin " + x + " 64 " + x, "admin /setwarp " + name);
	}

	private static void type(String type) throws Exception {
		File f = new File(data, "config.yml");
		String cfg = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		Files.write(f.toPath(), cfg.replaceAll("Type: \\w+", "Type: " + type).getBytes("UTF-8"));
		assertHas(run("admin /teleport reload"), "Config reloaded");
	}

	/** /setwarp by a holder of teleport.warp.set writes Warps/<name>.yml at the player's place. */
	@Test
	public void setWarp() {
		String out = run("join sam", "perm sam teleport.warp.set", "move sam 10 64 20", "sam /setwarp camp");
		assertHas(out, "[sam] [Teleport+] Warp camp created.");
		YamlConfiguration y = yml("Warps/camp.yml");
		assertEquals("teleport.warp.spot.camp", y.getString("Permission"));
		assertEquals("world", y.getString("World"));
		assertEquals(10, y.getDouble("X"), 0);
		assertEquals(64.5, y.getDouble("Y"), 0);
		assertEquals(20, y.getDouble("Z"), 0);
	}

	/** /warp with no argument lists the warps as TEXT by default. */
	@Test
	public void listWarps() {
		setwarp("lake", 5);
		assertHas(run("join lia", "perm lia teleport.warp.warp", "lia /warp"), "[lia] [Teleport+] Warps: ", "lake");
	}

	/** A non-op needs the warp's own permission, then goes through the countdown and arrives. */
	@Test
	public void warpNonOp() {
		setwarp("hill", 30);
		assertHas(run("join ned", "perm ned teleport.warp.warp", "ned /warp hill"), "[ned] [Teleport+] You do not have permission");
		String out = runSeconds(4, "join nina", "perm nina teleport.warp.warp", "perm nina teleport.warp.spot.hill", "nina /warp hill");
		assertHas(out, "[nina] [Teleport+] Warping to hill.", "Teleporting in 3", "[nina] teleported to world 30 64.5 30", "You arrived at hill");
		assertLacks(run("where ned"), "30 64.5 30");
	}

	/** With Vault a warp's Cost (in its file at start) refuses a poorer player. */
	@Test
	public void warpCost() {
		String out = runSeconds(4, "join pat", "perm pat teleport.warp.warp", "perm pat teleport.warp.spot.mine", "money pat 20", "pat /warp mine");
		assertHas(out, "[pat] [Teleport+] You need 50 to teleport.");
		assertLacks(out, "[pat] teleported");
		assertHas(runSeconds(4, "money pat 60", "pat /warp mine"), "[pat] teleported to world 40 64.5 40");
	}

	/** /delwarp removes the file, and the warp is no longer offered; set again, it is at the new place. */
	@Test
	public void delWarp() {
		setwarp("oldtown", 50);
		assertHas(run("admin /delwarp oldtown"), "[admin] [Teleport+] Warp oldtown deleted.");
		assertFalse(warp("oldtown").exists());
		assertLacks(run("tab admin /warp ", "tab admin /delwarp "), "oldtown");
		setwarp("oldtown", 70);
		assertHas(run("admin /warp oldtown"), "[admin] teleported to world 70 64.5 70");
	}

	/** Tab completion of /warp and /delwarp lists the warps; the console's /delwarp completion fails not. */
	@Test
	public void tab() {
		setwarp("tower", 60);
		String out = run("join tim", "perm tim teleport.warp.warp", "perm tim teleport.warp.delete", "tab tim /warp ", "tab tim /delwarp ");
		Matcher m = Pattern.compile("(?m)^\\[tim tab\\] .*\\btower\\b").matcher(out);
		assertTrue(out, m.find() && m.find());
		out = run("tab /delwarp ");
		assertHas(out, "[console tab]");
		assertLacks(out, "SEVERE");
	}

	/** Refusals of /setwarp, /warp and /delwarp, a second /warp during a countdown; names outside the Warps folder touch no file. */
	@Test
	public void refusals() {
		setwarp("gate", 70);
		String out = run("join rex", "rex /setwarp x", "rex /delwarp gate", "rex /warp gate", "admin /setwarp gate", "admin /setwarp",
				"admin /warp nowhere", "admin /delwarp nowhere", "admin /warp a b", "admin /setwarp ../escaped", "admin /delwarp ../config",
				"perm rex teleport.warp.warp", "perm rex teleport.warp.spot.gate", "rex /warp gate", "rex /warp gate");
		assertEquals(3, out.split("You do not have permission").length - 1);
		assertEquals(1, out.split("You are already teleporting").length - 1);
		assertHas(out, "Warp gate already exists.", "Usage: /setwarp <name>", "There is no warp nowhere.", "Usage: /warp [name]",
				"There is no warp ../config.");
		assertFalse(new File(data, "escaped.yml").exists());
		assertTrue(new File(data, "config.yml").exists());
		assertTrue(warp("gate").exists());
	}

	/** Warp menu (Type GUI): an op's right click opens the settings, chat edits write the file, toggle, Back, Close, delete. */
	@Test
	public void menu() throws Exception {
		setwarp("park", 80);
		type("GUI");
		try {
			String out = run("admin /warp");
			assertHas(out, "[admin menu] Warps");
			out = run("click admin " + slot(out, "park") + " right");
			assertHas(out, "[admin menu] park Setting");
			run("click admin 11", "chat admin Green Park", "tick 1", "click admin 13", "chat admin park.use", "tick 1", "click admin 30", "chat admin 7", "tick 1");
			assertHas(run("click admin 15", "chat admin soon", "tick 1"), "That is not a number.");
			run("click admin 15", "chat admin 9", "tick 1");
			assertHas(run("click admin 22"), "Hidden from the list");
			YamlConfiguration y = yml("Warps/park.yml");
			assertEquals("Green Park", y.getString("Name"));
			assertEquals("park.use", y.getString("Permission"));
			assertEquals(9, y.getInt("Delay"));
			assertEquals(7, y.getInt("Radius"));
			assertTrue(y.getBoolean("Blacklist"));
			assertLacks(run("join vic", "perm vic teleport.warp.warp", "tab vic /warp "), "park");
			out = run("click admin 45");
			assertHas(out, "[admin menu] Warps");
			run("click admin " + slot(out, "Green Park") + " right");
			assertHas(run("click admin 53", "tick 1"), "[admin menu] closed");
			out = run("admin /warp");
			run("click admin " + slot(out, "Green Park") + " right");
			out = run("click admin 40");
			assertFalse(warp("park").exists());
			assertHas(out, "[admin menu] Warps");
			assertLacks(out, "Green Park");
		} finally {
			type("TEXT");
		}
	}

	/** An op's [Warp] sign turns gold and warps a non-op after the countdown; unknown and plain signs. */
	@Test
	public void signs() {
		setwarp("beach", 90);
		assertHas(run("join sol", "op sol", "sign sol 5 64 5 [Warp]|beach"), "[sol sign] [Warp] | beach");
		String out = runSeconds(4, "join una", "use una 5 64 5");
		assertHas(out, "[una] [Teleport+] Warping to beach.", "Teleporting in 3", "[una] teleported to world 90 64.5 90");
		out = run("sign sol 6 64 5 [Warp]|nothere", "join ola", "perm ola teleport.admin", "sign ola 7 64 5 [Warp]|beach", "join uri",
				"use uri 6 64 5", "use uri 7 64 5");
		assertHas(out, "[uri] [Teleport+] There is no warp nothere.");
		assertLacks(out, "Warping to beach");
	}
}
