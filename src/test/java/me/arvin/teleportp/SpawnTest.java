package me.arvin.teleportp;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class SpawnTest extends PluginHarness {
	@BeforeClass
	public static void up() { start(); run("join adm", "op adm"); }

	private static String setSpawn(String name, int x) {
		return run("move adm " + x + ".5 64 " + x + ".5", "adm /setspawn " + name);
	}

	/** (13) /setspawn, then /spawn: a non-op counts down and arrives, an op goes at once. */
	@Test
	public void setAndSpawn() {
		join("ss", "spawn.set", "spawn.spawn");
		run("move ss 10.5 64 10.5");
		assertHas(run("ss /setspawn"), "[ss] [Teleport+] Spawn set.");
		assertEquals(64.5, yml("spawn.yml").getDouble("default.Y"), 0);
		run("move ss 0 64 0");
		String out = runSeconds(5, "ss /spawn");
		assertHas(out, "Teleporting in 3...", "Teleporting in 1...", "[ss] teleported to world 10.5 64.5 10.5", "You arrived at Spawn.");
		assertTrue(out.indexOf("Teleporting in 1...") < out.indexOf("teleported to"));
		run("move adm 0 64 0");
		assertHas(run("adm /spawn"), "[adm] teleported to world 10.5 64.5 10.5");
	}

	/** (13) /setspawn vip, /spawn vip. */
	@Test
	public void namedSpawn() {
		setSpawn("", 11);
		assertHas(setSpawn("vip", 20), "Spawn set.");
		assertEquals(20.5, yml("spawn.yml").getDouble("vip.X"), 0);
		join("sn", "spawn.spawn");
		assertHas(runSeconds(5, "sn /spawn vip"), "[sn] teleported to world 20.5 64.5 20.5");
	}

	/** (13) teleport.spawn.spawn.vip sends plain /spawn to the vip spawn. */
	@Test
	public void permissionSpawn() {
		setSpawn("", 12);
		setSpawn("vip", 21);
		join("sp", "spawn.spawn", "spawn.spawn.vip");
		assertHas(runSeconds(5, "sp /spawn"), "[sp] teleported to world 21.5 64.5 21.5");
	}

	/** (13) /delspawn and /delspawn vip remove them; /spawn then says not set. */
	@Test
	public void deleteSpawn() {
		setSpawn("", 13);
		setSpawn("vip", 22);
		join("sd", "spawn.spawn", "spawn.delete");
		assertHas(run("sd /delspawn"), "Spawn deleted.");
		assertFalse(yml("spawn.yml").contains("default"));
		assertHas(run("sd /delspawn vip"), "Spawn deleted.");
		assertFalse(yml("spawn.yml").contains("vip"));
		assertHas(run("sd /spawn"), "That spawn is not set.");
		assertHas(run("sd /spawn vip"), "That spawn is not set.");
		assertHas(run("sd /delspawn"), "That spawn is not set.");
		assertHas(run("sd /delspawn vip"), "That spawn is not set.");
	}

	/** (13) A first join goes to the spawn; a second join does not. */
	@Test
	public void firstJoin() {
		setSpawn("", 14);
		assertHas(run("join sj"), "[sj] teleported to world 14.5 64.5 14.5");
		run("move sj 0 64 0", "quit sj");
		assertLacks(run("join sj"), "teleported");
	}

	/** (13) die, then respawn lands at the spawn (the vip one with its permission). */
	@Test
	public void respawn() {
		setSpawn("", 15);
		setSpawn("vip", 23);
		join("sr");
		assertHas(run("move sr 0 64 0", "die sr", "respawn sr"), "[sr respawn] world 15.5 64.5 15.5");
		run("perm sr teleport.spawn.spawn.vip");
		assertHas(run("die sr", "respawn sr"), "[sr respawn] world 23.5 64.5 23.5");
	}

	/** Without a spawn: no join teleport, respawn keeps the server's spot; a missing vip spawn falls back to default. */
	@Test
	public void noSpawn() {
		run("adm /delspawn", "adm /delspawn vip");
		assertLacks(run("join sx"), "teleported");
		assertHas(run("die sx", "respawn sx"), "[sx respawn] world 0.5 64 0.5");
		setSpawn("", 16);
		join("sf", "spawn.spawn", "spawn.spawn.gold");
		assertHas(runSeconds(5, "sf /spawn"), "[sf] teleported to world 16.5 64.5 16.5");
	}

	/** Permissions, unknown names, the console and the already-teleporting refusal. */
	@Test
	public void spawnRules() {
		setSpawn("", 17);
		join("sz");
		for (String c : new String[] { "/setspawn", "/spawn", "/delspawn" })
			assertHas(run("sz " + c), "You do not have permission to do that.");
		assertEquals(17.5, yml("spawn.yml").getDouble("default.X"), 0);
		run("perm sz teleport.spawn.spawn");
		assertHas(run("sz /spawn nowhere"), "That spawn is not set.");
		assertHas(run("sz /spawn", "tick 1", "sz /spawn"), "Teleporting in 3...", "You are already teleporting.");
		assertHas(run("/spawn", "/setspawn", "/delspawn"), "Only players can use this command.");
	}
}
