package me.arvin.teleportp;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Scanner;

import org.bukkit.Location;
import org.junit.BeforeClass;
import org.junit.Test;

public class RandomTeleportTest extends PluginHarness {
	@BeforeClass
	public static void up() throws Exception {
		File f = new File(dir.getRoot(), "plugins/TeleportPlus/randomteleport.yml");
		f.getParentFile().mkdirs();
		// The "\\A" delimiter reads the whole resource as one token.
		String bundled = new Scanner(RandomTeleportTest.class.getResourceAsStream("/randomteleport.yml"), "UTF-8").useDelimiter("\\A").next();
		// The appended entries are zone, used by settings; safe, with radius 100 around 0 0, cost
		// 5 and Avoid Region; and pond, with radius 2 around 0 0.
		Files.write(f.toPath(), (bundled + "\nzone:\n  Display Name: Zone\n  Permission: teleport.rtp\nsafe:\n  Display Name: Safe\n"
				+ "  Radius: 100\n  Permission: teleport.rtp.safe\n  Cost: 5\n  Center Location:\n    Enable: true\n"
				+ "    Location: {World: world, X: 0.0, Y: 64.0, Z: 0.0}\n  Avoid Region: true\npond:\n  Display Name: Pond\n  Radius: 2\n"
				+ "  Permission: teleport.rtp\n  Center Location:\n    Enable: true\n    Location: {World: world, X: 0.0, Y: 64.0, Z: 0.0}\n").getBytes("UTF-8"));
		// WorldGuard provides the region used by avoidRegion.
		start("Vault", "WorldGuard");
	}

	private static Location at(String p) {
		return server.player(p).getLocation();
	}

	private static double dist(Location l) {
		return Math.hypot(l.getX(), l.getZ());
	}

	/** /rtp wild takes a non-op, after the countdown, within radius 500 of 0 0, two blocks above the ground; landings fall on every side and never over water; all water finds no spot. */
	@Test
	public void rtp() {
		String out = runSeconds(5, "join ann", "perm ann teleport.rtp", "move ann 700 64 700", "ann /rtp wild");
		assertHas(out, "Teleporting in 3", "[ann] teleported to world");
		assertTrue(dist(at("ann")) <= 500);
		// Landing Y is 66, whatever Y the player had before.
		assertEquals(66, at("ann").getY(), 0);
		// As op, ann skips the countdown for the repeated tries.
		run("op ann");
		boolean below = false;
		for (int i = 0; i < 20; i++) {
			run("ann /rtp wild");
			// Over 20 tries at least one landing should fall at negative Z.
			below |= at("ann").getZ() < 0;
		}
		assertTrue(below);
		// Water is placed at y 63 around 0 0, leaving only 0 0 dry for pond's radius 2.
		for (int x = -2; x < 2; x++)
			for (int z = -2; z < 2; z++)
				if (x != 0 || z != 0)
					run("block " + x + " 63 " + z + " WATER");
		for (int i = 0; i < 5; i++) {
			run("ann /rtp pond");
			assertEquals("0 0", at("ann").getBlockX() + " " + at("ann").getBlockZ());
		}
		// Once 0 0 is water too, no dry spot is left.
		assertHas(run("block 0 63 0 WATER", "ann /rtp pond"), "[ann] [Teleport+] No safe spot was found, try again.");
	}

	/** /rtp with no argument opens the menu; clicking an entry teleports. */
	@Test
	public void menu() {
		String out = run("join bea", "perm bea teleport.rtp", "move bea 700 64 700", "bea /rtp");
		assertHas(out, "[bea menu] Random Teleport");
		assertHas(runSeconds(5, "click bea " + slot(out, "Wild")), "[bea] teleported to world");
		assertTrue(dist(at("bea")) <= 500);
	}

	/** The menu's create button, then the name in chat (kept out of public chat, applied on the main thread), adds the entry to randomteleport.yml and the menu. */
	@Test
	public void create() {
		String out = run("join cid", "op cid", "cid /rtp");
		// The typed name has its space turned into "_". The tick lets the main-thread step run
		// before the file is read.
		out = run("click cid " + slot(out, "New random teleport"), "chat cid my spot", "tick 1");
		assertLacks(out, "<cid> my spot");
		assertEquals("teleport.rtp.my_spot", yml("randomteleport.yml").getString("my_spot.Permission"));
		assertHas(out, "[cid menu] Random Teleport");
		slot(out, "my_spot");
	}

	/** The settings menu: permission and cost typed in chat go to the file; delete removes the entry. */
	@Test
	public void settings() {
		String out = run("join dan", "op dan", "dan /rtp");
		assertHas(run("click dan " + slot(out, "Zone") + " right"), "[dan menu] Zone Setting");
		// Slot 13 sets the permission and slot 22 the cost. Each is followed by a chat line and a
		// tick.
		run("click dan 13", "chat dan zone.use", "tick 1", "click dan 22", "chat dan 12", "tick 1");
		assertEquals("zone.use", yml("randomteleport.yml").getString("zone.Permission"));
		assertEquals(12, yml("randomteleport.yml").getInt("zone.Cost"));
		// Slot 40 deletes the entry and returns to the main menu.
		out = run("click dan 40");
		assertFalse(yml("randomteleport.yml").contains("zone"));
		assertHas(out, "[dan menu] Random Teleport");
		assertLacks(out, "Zone |");
		assertHas(run("dan /rtp zone"), "There is no random teleport zone.");
	}

	/** With Avoid Region on, no landing is inside a WorldGuard region covering half the radius. */
	@Test
	public void avoidRegion() {
		// The region covers x 0 to 200 and z -200 to 200, which is the x ≥ 0 half of radius 100,
		// so every landing must have x < 0.
		run("join eve", "op eve", "money eve 100", "region r world 0 -200 200 200");
		for (int i = 0; i < 8; i++) {
			assertHas(run("eve /rtp safe"), "[eve] teleported to world");
			assertTrue(at("eve").getX() < 0 && dist(at("eve")) <= 100);
		}
	}

	/** Refusals: unknown name, no teleport.rtp, no entry permission, too little money; the entry's cost is all that is taken. */
	@Test
	public void refusals() {
		String out = run("join fay", "fay /rtp wild", "perm fay teleport.rtp", "fay /rtp nope", "fay /rtp safe", "perm fay teleport.rtp.safe",
				"money fay 3", "fay /rtp safe");
		// There are two permission refusals: /rtp wild without teleport.rtp, and /rtp safe without
		// teleport.rtp.safe.
		assertEquals(2, out.split("You do not have permission").length - 1);
		assertHas(out, "There is no random teleport nope.", "You do not have enough money.");
		assertLacks(out, "[fay] teleported");
		assertHas(runSeconds(5, "money fay 20", "fay /rtp safe"), "[fay] teleported to world");
		// 20 − 5 = 15: only the entry's cost of 5 was taken.
		assertHas(run("where fay"), "balance 15");
	}
}
