package me.arvin.teleportp;

import static org.junit.Assert.*;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.BeforeClass;
import org.junit.Test;

public class HomeTest extends PluginHarness {
	/**
	 * The text of every permission refusal in this class.
	 */
	static final String NOPERM = "You do not have permission to do that.";

	@BeforeClass
	public static void up() { start(); run("join adm", "op adm"); }

	private static String set(String p, String home, int x) {
		// The .5 puts the player at the block centre. Homes keep that position, so the saved X
		// reads 3.5 for x 3.
		return run("move " + p + " " + x + ".5 64 " + x + ".5", p + " /sethome " + home);
	}

	private static YamlConfiguration file(String p) {
		// Player data is one file per UUID under PlayersData.
		return yml("PlayersData/" + server.player(p).getUniqueId() + ".yml");
	}

	/**
	 * All tests share one server, so the chosen Home.Type stays for the rest of the class until it
	 * is set again.
	 */
	private static void type(String t) throws Exception {
		YamlConfiguration c = yml("config.yml");
		c.set("Home.Type", t);
		c.save(new File(data, "config.yml"));
		// The change counts only once the reload reports success.
		assertHas(run("adm /teleport reload"), "Config reloaded");
	}

	/** (7) /sethome stops at Home.Max (5); the sixth is refused. */
	@Test
	public void setHomeLimit() {
		// join prefixes each perm with "teleport.", so this grants teleport.home.set.
		join("hl", "home.set");
		for (int i = 1; i <= 5; i++) assertHas(set("hl", "h" + i, i), "[hl] [Teleport+] Home h" + i + " set.");
		assertHas(set("hl", "h6", 6), "You have reached your home limit.");
		assertEquals(5, file("hl").getConfigurationSection("Homes").getKeys(false).size());
		assertFalse(file("hl").contains("Homes.h6"));
		assertEquals(3.5, file("hl").getDouble("Homes.h3.X"), 0);
		// At the limit, setting an existing name is still allowed and overwrites it: X becomes
		// 9.5.
		assertHas(set("hl", "h1", 9), "Home h1 set.");
		assertEquals(9.5, file("hl").getDouble("Homes.h1.X"), 0);
	}

	/** (7) /home name: a non-op counts down, then arrives at the home. */
	@Test
	public void homeByName() {
		join("hn", "home.set", "home.home");
		set("hn", "base", 20);
		// The player moves away so the arrival at 20.5 can be seen.
		run("move hn 70 64 70");
		String out = runSeconds(5, "hn /home base");
		assertHas(out, "Teleporting in 3...", "Teleporting in 1...", "[hn] teleported to world 20.5 64 20.5", "You arrived at base.");
		// Arrival comes only after the last countdown line.
		assertTrue(out.indexOf("Teleporting in 1...") < out.indexOf("teleported to"));
	}

	/** (7) /home owner:name with teleport.home.others goes there at once. */
	@Test
	public void homeOfOther() {
		join("ho", "home.set");
		set("ho", "farm", 25);
		join("hv", "home.home", "home.others");
		assertHas(run("hv /home ho:farm"), "[hv] teleported to world 25.5 64 25.5", "Teleported to home farm.");
	}

	/** (7) /delhome removes the home from the data file; /home of it is then not found. */
	@Test
	public void deleteHome() {
		join("hd", "home.set", "home.home", "home.delete");
		set("hd", "old", 30);
		set("hd", "keep", 31);
		assertHas(run("hd /delhome old"), "Home old deleted.");
		assertFalse(file("hd").contains("Homes.old"));
		assertTrue(file("hd").contains("Homes.keep"));
		assertHas(run("hd /home old"), "There is no home old.");
	}

	/** (8) /home without argument lists the homes as TEXT. */
	@Test
	public void listText() throws Exception {
		type("TEXT");
		join("lt", "home.set", "home.home");
		set("lt", "zeta", 1);
		set("lt", "Alpha", 2);
		// Alpha is listed first even though zeta was set first.
		assertHas(run("lt /home"), "[lt] [Teleport+] Homes of lt: [Alpha, zeta]");
	}

	/** (8) Home.Type JSON: one clickable line a home. */
	@Test
	public void listJson() throws Exception {
		type("JSON");
		join("lj", "home.set", "home.home");
		set("lj", "one", 1);
		set("lj", "two", 2);
		assertHas(run("lj /home"), "[lj] Homes of lj:", "[lj] - one [click: /home one] [hover: Click to go to one]",
				"[lj] - two [click: /home two] [hover: Click to go to two]", "[lj] 2 homes");
	}

	/** (8) Home.Type GUI: a slot per home; left click goes there, right click deletes. */
	@Test
	public void listGui() throws Exception {
		type("GUI");
		// bypass makes the click arrive at once, without a countdown.
		join("lg", "home.set", "home.home", "home.delete", "bypass");
		set("lg", "a", 40);
		set("lg", "b", 41);
		assertHas(run("lg /home"), "[lg menu] lg home", "  0: a | X 40 Y 64 Z 40 / Left click to go there", "  1: b | X 41 Y 64 Z 41");
		// Slot 1 holds home b, set at 41.
		assertHas(run("click lg 1 left"), "[lg] teleported to world 41.5 64 41.5");
		run("lg /home");
		assertHas(run("click lg 0 right"), "Home a deleted.");
		assertFalse(file("lg").contains("Homes.a"));
	}

	/** (8) /seehomes lists another player's homes as TEXT and as a menu whose click runs /home owner:name. */
	@Test
	public void seeHomes() throws Exception {
		join("so", "home.set");
		set("so", "x", 50);
		set("so", "y", 51);
		join("sv", "home.see", "home.home", "home.others");
		// The type is set before each /seehomes, first TEXT and then GUI.
		type("TEXT");
		assertHas(run("sv /seehomes so"), "[sv] [Teleport+] Homes of so: [x, y]");
		type("GUI");
		assertHas(run("sv /seehomes so"), "[sv menu] so home", "  0: x |", "  1: y |");
		assertHas(run("click sv 1 left"), "[sv] teleported to world 51.5 64 51.5", "Teleported to home y.");
	}

	/** (9) Entering a bed with teleport.savebed saves the home "bed" that /home can use. */
	@Test
	public void bedHome() {
		// bypass lets /home bed arrive at once.
		join("bd", "savebed", "home.home", "bypass");
		// The bed home is saved at the player's position, 60.5.
		run("move bd 60.5 64 60.5", "bed bd");
		assertEquals(60.5, file("bd").getDouble("Homes.bed.X"), 0);
		run("move bd 0 64 0");
		assertHas(run("bd /home bed"), "[bd] teleported to world 60.5 64 60.5");
	}

	/** No bed home without teleport.savebed or at the home limit. */
	@Test
	public void bedRefused() {
		join("bn", "home.set", "home.home");
		run("bed bn");
		assertFalse(file("bn").contains("Homes.bed"));
		join("bm", "home.set", "savebed");
		// Five homes fill Home.Max, so the bed is refused even with teleport.savebed.
		for (int i = 1; i <= 5; i++) set("bm", "h" + i, i);
		run("bed bm");
		assertFalse(file("bm").contains("Homes.bed"));
	}

	/** Permissions, usage, no homes, a single home and the already-teleporting refusal. */
	@Test
	public void homeRules() {
		join("hr");
		assertHas(run("hr /sethome a"), NOPERM);
		assertHas(run("hr /home a"), NOPERM);
		assertHas(run("hr /delhome a"), NOPERM);
		assertHas(run("hr /seehomes adm"), NOPERM);
		join("hu", "home.set", "home.home", "home.delete", "home.see");
		assertHas(run("hu /sethome"), "Usage: /sethome <name>");
		assertHas(run("hu /delhome"), "Usage: /delhome <name>");
		assertHas(run("hu /seehomes"), "Usage: /seehomes <player>");
		assertHas(run("hu /home"), "No homes found.");
		assertHas(run("hu /delhome zz"), "There is no home zz.");
		assertHas(run("hu /home zz"), "There is no home zz.");
		set("hu", "only", 80);
		run("move hu 0 64 0");
		// With exactly one home, /home without a name starts a teleport to it.
		assertHas(run("hu /home", "tick 1"), "Teleporting in 3...");
		// The running countdown refuses a second /home.
		assertHas(run("hu /home only"), "You are already teleporting.");
		assertHas(runSeconds(4), "[hu] teleported to world 80.5 64 80.5");
		// Lines without a player name run as the console.
		assertHas(run("/home", "/sethome a"), "Only players can use this command.");
		// adm is op, so there is no countdown.
		assertHas(run("adm /home hu:only"), "[adm] teleported to world 80.5 64 80.5");
	}

	/** /home owner:name and /seehomes refusals: no permission, no such home, offline, no data. */
	@Test
	public void otherRules() {
		join("oo", "home.set");
		set("oo", "base", 90);
		join("on", "home.home", "home.see");
		assertHas(run("on /home oo:base"), NOPERM);
		run("perm on teleport.home.others");
		assertHas(run("on /home oo:zz"), "There is no home zz.");
		assertHas(run("on /home ghost:base"), "That player is not online.");
		assertHas(run("on /seehomes ghost"), "That player is not online.");
		// oe has joined but saved nothing, so there is no data file.
		join("oe");
		assertHas(run("on /home oe:base"), "oe has no saved data.");
		assertHas(run("on /seehomes oe"), "oe has no saved data.");
	}
}
