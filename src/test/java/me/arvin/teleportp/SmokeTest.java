package me.arvin.teleportp;

import org.junit.BeforeClass;
import org.junit.Test;

public class SmokeTest extends PluginHarness {
	@BeforeClass
	public static void up() { start(); }

	@Test
	public void home() {
		run("join alice", "perm alice teleport.home.set", "perm alice teleport.home.home");
		assertHas(run("alice /sethome base", "move alice 50 64 50"), "Home base set");
		assertHas(runSeconds(5, "alice /home base"), "[alice] teleported to world 0.5 64 0.5");
	}
}
