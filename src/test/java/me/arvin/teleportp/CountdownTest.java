package me.arvin.teleportp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.World;
import org.junit.BeforeClass;
import org.junit.Test;

public class CountdownTest extends PluginHarness {
	@BeforeClass
	public static void up() throws Exception {
		// Vault and HolographicDisplays are loaded so that the cost and hologram paths run.
		start("Vault", "HolographicDisplays");
		File cfg = new File(data, "config.yml");
		// The replace needs the exact bundled text "Hologram:\n  Enable: false". The change takes
		// effect through /teleport reload below.
		Files.write(cfg.toPath(), new String(Files.readAllBytes(cfg.toPath()), "UTF-8").replace("Hologram:\n  Enable: false", "Hologram:\n  Enable: true").getBytes("UTF-8"));
		// The op admin sets spawn at 100 64 100; every arrival below lands there.
		run("op admin", "join admin", "admin /teleport reload", "move admin 100 64 100", "admin /setspawn");
	}

	private static void at(String p, int x, int z) {
		// The player gets only teleport.spawn.spawn and is not op, so the countdown applies.
		run("join " + p, "perm " + p + " teleport.spawn.spawn", "move " + p + " " + x + " 64 " + z);
	}

	/**
	 * Counts the entities in a 1-block box around x 64 z in admin's world. It tells whether a wolf
	 * stayed where it was.
	 */
	private static int near(int x, int z) {
		World w = server.player("admin").getWorld();
		return w.getNearbyEntities(new Location(w, x, 64, z), 1, 1, 1).size();
	}

	/** A non-op's /spawn shows title, action bar, sound, particles and hologram each second and arrives only after the 3 s delay; the hologram goes then. */
	@Test
	public void countdown() {
		at("cd", 5, 5);
		assertHas(run("cd /spawn"), "[cd title] Teleport+ |");
		// Each 20-tick step is one second, showing 3, then 2, then 1, before any arrival.
		for (int s = 3; s > 0; s--) {
			String sec = run("tick 20");
			assertHas(sec, "[cd title]  | Teleporting in " + s + "...", "[cd action bar] |", "[cd sound] BLOCK_NOTE_PLING", "[effects] COLOURED_DUST");
			assertLacks(sec, "[cd] teleported");
		}
		// After the three shown seconds the player has not moved yet. The fourth second brings the
		// arrival.
		assertHas(run("where cd"), "[cd where] world 5 64 5");
		assertHas(run("tick 20", "where cd"), "[cd] teleported to world 100 64.5 100", "[cd title]  | Teleported!",
				"[cd] [Teleport+] You arrived at Spawn.", "[cd where] world 100 64.5 100", "[hologram] deleted");
	}

	/** A teleport.bypass holder skips the countdown. */
	@Test
	public void bypass() {
		at("bp", 50, -50);
		String out = run("perm bp teleport.bypass", "bp /spawn");
		assertHas(out, "[bp] teleported to world 100 64.5 100");
		assertLacks(out, "[bp title]");
	}

	/** A move within the block keeps the countdown; one to another block cancels it: told, no arrival, no charge. */
	@Test
	public void moveCancels() {
		at("mv", 7, 7);
		run("money mv 100", "mv /spawn", "tick 20");
		// 7.8 64 7.2 is still block 7 7, so the countdown goes on.
		assertLacks(run("move mv 7.8 64 7.2", "tick 20"), "cancelled");
		assertHas(run("move mv 9 64 7"), "[mv] [Teleport+] Teleport cancelled.", "[mv title] Teleport+ | Teleport cancelled.");
		// One tick plus four seconds runs well past the moment arrival would have come.
		String out = runSeconds(4, "tick 1");
		assertLacks(out, "[mv] teleported");
		assertLacks(out, "[mv title]  | Teleporting");
		// A balance of 100 means nothing was charged.
		assertHas(run("where mv"), "[mv where] world 9 64 7 balance 100");
	}

	/** Damage during the countdown is taken and cancels it. */
	@Test
	public void damageCancels() {
		at("dm", -5, 5);
		run("dm /spawn", "tick 20");
		assertHas(run("damage dm 2"), "[dm damage] 2 taken", "[dm] [Teleport+] Teleport cancelled.");
		assertLacks(runSeconds(4), "[dm] teleported");
		assertHas(run("where dm"), "[dm where] world -5 64 5");
	}

	/** With Vault a finished countdown takes Economy.Teleport Cost (10); a player without money is told and not charged. */
	@Test
	public void cost() {
		at("co", 20, 5);
		at("cp", 25, 5);
		// co has 100 and cp has nothing, and both countdowns run together.
		String out = runSeconds(4, "money co 100", "co /spawn", "cp /spawn");
		assertHas(out, "[co] [Teleport+] You paid 10 for the teleport.", "[cp] An error occured: Insufficient funds");
		assertHas(run("where co"), "[co where] world 100 64.5 100 balance 90");
		// cp's balance stays at 0. The failed charge does not make it negative.
		assertTrue(run("where cp").endsWith(" balance 0"));
	}

	/** After arrival damage is cancelled and delayed teleports refused for God Duration (3 s); then damage is taken. */
	@Test
	public void protectionAfterArrival() {
		at("gd", -20, -20);
		runSeconds(3, "gd /spawn");
		// The 3 s countdown ends on the next tick with the arrival, and God Duration starts from
		// there.
		assertHas(run("tick 1", "damage gd 2", "gd /spawn"), "[gd] teleported to world 100 64.5 100", "[gd damage] 2 cancelled",
				"[gd] [Teleport+] You are already teleporting.");
		// 56 ticks after arrival is still within the 60 ticks of the 3 s.
		assertHas(run("tick 55", "damage gd 2"), "[gd damage] 2 cancelled");
		// At 66 ticks after arrival the protection has ended.
		assertHas(run("tick 10", "damage gd 2"), "[gd damage] 2 taken");
	}

	/** A monster within Hostile Mob.Radius (10) makes the countdown take the Hostile Mob.Delay (5 s); one farther off does not. */
	@Test
	public void hostileMob() {
		at("hm", 300, 300);
		at("hf", 400, 400);
		// The zombie at 305 300 is 5 blocks from hm, inside radius 10. The one at 408 408 is about
		// 11.3 from hf, outside it.
		run("spawn zombie 305 64 300", "spawn zombie 408 64 408");
		String out = runSeconds(5, "hm /spawn", "hf /spawn");
		assertHas(out, "[hm] [Teleport+] Monsters are near, the teleport takes longer.", "[hm title]  | Teleporting in 5...",
				"[hf title]  | Teleporting in 3...", "[hf] teleported to world 100 64.5 100");
		assertLacks(out, "[hm] teleported");
		assertLacks(out, "[hf] [Teleport+] Monsters");
		// hm's 5 s countdown needs one more second after the five shown.
		assertHas(runSeconds(1), "[hm] teleported to world 100 64.5 100");
	}

	/** The owner's standing wolf within Pet.Radius follows a teleport; a sitting one, another's and a far one stay. */
	@Test
	public void petsFollow() {
		at("pw", 500, 500);
		// The wolves are: pw's standing wolf 3 blocks off, pw's sitting wolf, someone else's wolf,
		// and pw's wolf 20 blocks away.
		run("spawn wolf 503 64 500 pw", "spawn wolf 500 64 503 pw sitting", "spawn wolf 497 64 500 someone", "spawn wolf 520 64 500 pw");
		String out = runSeconds(4, "pw /spawn");
		assertHas(out, "[pw] teleported to world 100 64.5 100");
		assertEquals(out, 1, count(out, "[Wolf] teleported to world 100 64.5 100"));
		assertEquals(out, 1, count(out, "[pw] [Teleport+] Wolf came along."));
		// The wolf that followed left its spot, while the sitting one is still there.
		assertEquals(0, near(503, 500));
		assertEquals(1, near(500, 503));
	}
}
