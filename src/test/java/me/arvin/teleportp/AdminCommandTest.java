package me.arvin.teleportp;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.BeforeClass;
import org.junit.Test;

public class AdminCommandTest extends PluginHarness {
	@BeforeClass
	public static void up() { start("Essentials", "EasyWarp"); }

	private static void write(String path, String text) throws Exception {
		File f = new File(data.getParentFile(), path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	private static String loc(String w, double x, double y, double z) {
		return "world: " + w + "\nx: " + x + "\ny: " + y + "\nz: " + z + "\nyaw: 90.0\npitch: 0.0\n";
	}

	private static String admin(String p) { return run("join " + p, "op " + p); }

	/** /teleport reload rereads config.yml, the plugin's getConfig() and message.yml from disk. */
	@Test
	public void reload() throws Exception {
		admin("ada");
		File cfg = new File(data, "config.yml"), msg = new File(data, "message.yml");
		String c = new String(Files.readAllBytes(cfg.toPath()), "UTF-8"), m = new String(Files.readAllBytes(msg.toPath()), "UTF-8");
		run("join hm", "perm hm teleport.back", "move hm 600 64 600", "spawn zombie 603 64 600", "hm /back", "move hm 601 64 600", "tick 20");
		try {
			Files.write(cfg.toPath(), c.replace("&bTeleport+", "&bTP2").replace("Mob:\n      Enable: true", "Mob:\n      Enable: false").getBytes("UTF-8"));
			Files.write(msg.toPath(), m.replace("That player is not online.", "Nobody here.").getBytes("UTF-8"));
			assertHas(run("ada /teleport reload"), "[ada] [TP2] Config reloaded");
			assertHas(run("ada /tp nobody"), "[ada] [TP2] Nobody here.");
			assertHas(run("hm /back", "tick 20"), "[hm title]  | Teleporting in 3...");
		} finally {
			Files.write(cfg.toPath(), c.getBytes("UTF-8"));
			Files.write(msg.toPath(), m.getBytes("UTF-8"));
			run("ada /teleport reload");
		}
		assertHas(run("ada /tp nobody"), "[ada] [Teleport+] That player is not online.");
	}

	/** /teleport help lists the commands. */
	@Test
	public void help() {
		admin("bea");
		assertHas(run("bea /teleport help"), "[bea] ===== Teleport+ =====", "[bea] /tphere <player>", "[bea] /teleport convertwarp <plugin name>", "[bea] /teleport reload");
	}

	/** Essentials warps convert into Warps/ and can be used. */
	@Test
	public void convertEssentialsWarp() throws Exception {
		admin("cy");
		write("Essentials/warps/harbor.yml", "name: harbor\n" + loc("world", 100.5, 66.0, -20.5));
		assertHas(run("cy /teleport convertwarp essentials"), "Converted 1 Warps");
		YamlConfiguration w = yml("Warps/harbor.yml");
		assertEquals("harbor", w.getString("Name"));
		assertEquals("world", w.getString("World"));
		assertEquals(100.5, w.getDouble("X"), 0);
		assertEquals(66.0, w.getDouble("Y"), 0);
		assertEquals(-20.5, w.getDouble("Z"), 0);
		assertEquals(90.0, w.getDouble("Yaw"), 0);
		assertEquals("teleport.warp.harbor", w.getString("Permission"));
		assertHas(run("cy /warp harbor"), "[cy] teleported to world 100.5 66 -20.5");
	}

	/** EasyWarp's warps.yml converts into Warps/ and can be used; without it nothing is converted. */
	@Test
	public void convertEasyWarp() throws Exception {
		admin("dee");
		assertHas(run("dee /teleport convertwarp easywarp"), "Converted 0 Warps");
		write("EasyWarp/warps.yml", "warps:\n  mill:\n    " + loc("world", -30.5, 65.0, 12.5).trim().replace("\n", "\n    ") + "\n");
		assertHas(run("dee /teleport convertwarp easywarp"), "Converted 1 Warps");
		YamlConfiguration w = yml("Warps/mill.yml");
		assertEquals("mill", w.getString("Name"));
		assertEquals("world", w.getString("World"));
		assertEquals(-30.5, w.getDouble("X"), 0);
		assertEquals(65.0, w.getDouble("Y"), 0);
		assertEquals(12.5, w.getDouble("Z"), 0);
		assertHas(run("dee /warp mill"), "[dee] teleported to world -30.5 65 12.5");
	}

	/** Essentials homes convert into PlayersData/<uuid>.yml and /home uses them. */
	@Test
	public void convertEssentialsHomes() throws Exception {
		admin("eda");
		run("join fox", "perm fox teleport.home.home");
		String id = server.player("fox").getUniqueId().toString();
		write("Essentials/userdata/" + id + ".yml", "lastAccountName: fox\nhomes:\n  cabin:\n    " + loc("world", 5.5, 64.0, 60.5).trim().replace("\n", "\n    ") + "\n");
		write("Essentials/userdata/nohomes.yml", "lastAccountName: nobody\n");
		assertHas(run("eda /teleport converthome essentials"), "Converted 1 Home Files");
		YamlConfiguration h = yml("PlayersData/" + id + ".yml");
		assertEquals("world", h.getString("Homes.cabin.World"));
		assertEquals(5.5, h.getDouble("Homes.cabin.X"), 0);
		assertEquals(60.5, h.getDouble("Homes.cabin.Z"), 0);
		assertFalse(new File(data, "PlayersData/nohomes.yml").exists());
		assertHas(runSeconds(5, "fox /home cabin"), "[fox] teleported to world 5.5 64 60.5");
	}

	/** Refusals: no permission, usage, unknown converter source. */
	@Test
	public void refusals() {
		run("join gee");
		for (String a : new String[] {"reload", "help", "convertwarp essentials", "converthome essentials"})
			assertHas(run("gee /teleport " + a), "[gee] [Teleport+] You do not have permission to do that.");
		admin("hub");
		String wrong = "[hub] [Teleport+] Wrong use of that command, see /teleport help";
		assertHas(run("hub /teleport"), wrong);
		assertHas(run("hub /teleport what"), wrong);
		assertHas(run("hub /teleport convertwarp essentials now"), wrong);
		assertHas(run("hub /teleport convertwarp"), "[hub] [Teleport+] Usage: /teleport convertwarp <essentials|easywarp>");
		assertHas(run("hub /teleport converthome"), "[hub] [Teleport+] Usage: /teleport converthome essentials");
		assertHas(run("hub /teleport convertwarp mywarps"), "[hub] [Teleport+] There's no mywarps");
		assertHas(run("hub /teleport converthome easywarp"), "[hub] [Teleport+] There's no easywarp");
	}
}
