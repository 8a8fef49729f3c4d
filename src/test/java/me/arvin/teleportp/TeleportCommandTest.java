package me.arvin.teleportp;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

public class TeleportCommandTest extends PluginHarness {
	@BeforeClass
	public static void up() { start(); }

	private static String where(String p) { return run("where " + p); }

	/** Enabling writes the bundled files and the data folders. */
	@Test
	public void enableWritesDefaults() {
		for (String f : new String[] {"config.yml", "message.yml", "item.yml", "randomteleport.yml"}) assertTrue(f, new File(data, f).isFile());
		assertTrue(new File(data, "Warps").isDirectory());
		assertTrue(new File(data, "PlayersData").isDirectory());
		assertEquals(5, yml("config.yml").getInt("Home.Max"));
		assertEquals("&cThat player is not online.", yml("message.yml").getString("message-playernotfound"));
		assertEquals(500, yml("randomteleport.yml").getInt("wild.Radius"));
	}

	/** /tp to a player, to coordinates, player to player and player to a warp. */
	@Test
	public void tp() {
		join("ann", "tp", "coor");
		join("ben");
		run("move ben 20 64 30");
		assertHas(runSeconds(4, "ann /tp ben"), "[ann] [Teleport+] Teleporting ann to ben.", "[ann] teleported to world 20 64 30");
		assertHas(runSeconds(4, "ann /tp 10 70 -5"), "[ann] [Teleport+] Teleported to 10 70 -5.", "[ann] teleported to world 10 70 -5");
		assertHas(runSeconds(4, "ann /tp ben 7 65 8"), "[ann] [Teleport+] Teleported ben to 7 65 8.", "[ben] [Teleport+] ann teleported you to 7 65 8.");
		assertHas(where("ben"), "world 7 65 8");
		assertHas(run("ann /tp ben ann"), "[ann] [Teleport+] Teleporting ben to ann.");
		assertHas(where("ben"), "world 10 70 -5");
		run("op ann", "move ann 40 64 40", "ann /setwarp plaza", "move ann 0 64 0");
		run("ann /tp ben plaza");
		assertHas(where("ben"), "world 40 64.5 40");
	}

	/** /tp refusals: no permission, unknown player, self, bad coordinates, console. */
	@Test
	public void tpRefusals() {
		join("cal");
		join("dot", "tp");
		assertHas(run("cal /tp dot", "cal /tp 1 70 1", "cal /tp dot 1 70 1"), "[cal] [Teleport+] You do not have permission to do that.");
		assertHas(where("cal"), "world 0.5 64 0.5");
		assertHas(run("dot /tp 1 70 1"), "[dot] [Teleport+] You do not have permission to do that.");
		assertHas(run("dot /tp nobody"), "[dot] [Teleport+] That player is not online.");
		assertHas(run("dot /tp nobody cal"), "[dot] [Teleport+] That player is not online.");
		assertHas(run("dot /tp cal nowarp"), "[dot] [Teleport+] That player is not online.");
		assertHas(run("dot /tp dot"), "[dot] [Teleport+] You cannot teleport to yourself.");
		assertHas(run("dot /tp"), "[dot] [Teleport+] Usage: /tp <player> [player or warp]");
		run("perm dot teleport.coor");
		assertHas(run("dot /tp nobody 1 70 1"), "[dot] [Teleport+] That player is not online.");
		assertHas(run("dot /tp cal x 70 1"), "[dot] [Teleport+] Usage: /tp [player] <x> <y> <z>");
		assertHas(run("/tp 1 70 1"), "The console cannot teleport itself.");
		assertHas(run("/tp cal"), "Only players can use this command.");
		String out = where("dot") + where("cal");
		assertHas(out, "[dot where] world 0.5 64 0.5", "[cal where] world 0.5 64 0.5");
	}

	/** /tphere pulls a player; /tpall lands everyone on the ground under the sender. */
	@Test
	public void tphereAndTpall() {
		join("eli", "tphere", "tpall");
		join("fin");
		run("move eli 30 64 30");
		assertHas(runSeconds(4, "eli /tphere fin"), "[eli] [Teleport+] Teleporting fin to eli.", "[fin] teleported to world 30 64 30");
		run("block 50 64 50 STONE", "move eli 50 80 50");
		run("eli /tpall");
		assertHas(where("eli") + where("fin"), "[eli where] world 50 65 50", "[fin where] world 50 65 50");
	}

	/** /tphere and /tpall refusals. */
	@Test
	public void tphereRefusals() {
		join("gil");
		join("hap", "tphere", "tpall");
		assertHas(run("gil /tphere hap"), "[gil] [Teleport+] You do not have permission to do that.");
		assertHas(run("gil /tpall"), "[gil] [Teleport+] You do not have permission to do that.");
		assertHas(run("hap /tphere hap"), "[hap] [Teleport+] You cannot teleport to yourself.");
		assertHas(run("hap /tphere nobody"), "[hap] [Teleport+] That player is not online.");
		assertHas(run("hap /tphere"), "[hap] [Teleport+] Usage: /tphere <player>");
		assertHas(run("hap /tpall now"), "[hap] [Teleport+] Usage: /tpall");
		assertHas(run("/tphere gil", "/tpall"), "Only players can use this command.");
	}

	/** /world goes to another world's spawn after the countdown. */
	@Test
	public void world() {
		join("ida", "world");
		run("world nether");
		assertHas(runSeconds(5, "ida /world nether"), "[ida] teleported to nether 0.5 64 0.5", "[ida] [Teleport+] You arrived at nether.");
		assertHas(where("ida"), "nether 0.5 64 0.5");
	}

	/** /world refusals: unknown world, usage, no permission. */
	@Test
	public void worldRefusals() {
		join("jon", "world");
		join("kit");
		assertHas(run("jon /world mars"), "[jon] [Teleport+] There is no world mars.");
		assertHas(run("jon /world"), "[jon] [Teleport+] Usage: /world <name>");
		assertHas(run("kit /world world"), "[kit] [Teleport+] You do not have permission to do that.");
		assertHas(runSeconds(5) + where("jon"), "[jon where] world 0.5 64 0.5");
	}
}
