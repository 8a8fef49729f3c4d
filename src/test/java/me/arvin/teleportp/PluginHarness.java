package me.arvin.teleportp;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.AfterClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Starts the stand-in server in-process with the plugin as Main enables it; one server for each
 * test class, which runs in its own JVM (surefire reuseForks false).
 */
public abstract class PluginHarness {

	/**
	 * One temporary folder per class serves as the server root.
	 */
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();

	protected static StandInServer server;
	protected static File data;

	protected static void start(String... with) {
		// with names optional plugins to load, such as "Vault".
		server = StandInServer.start(dir.getRoot(), with);
		data = new File(dir.getRoot(), "plugins/TeleportPlus");
		// Startup output is dropped so the first run() sees only its own lines.
		server.drain();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs console lines and returns what was printed, one line each. */
	protected static String run(String... lines) {
		for (String line : lines) {
			server.run(line);
		}
		// drain() returns what was printed since the last drain.
		return String.join("\n", server.drain());
	}

	/** Runs the lines, then 20 ticks at a time so each countdown second runs as on a server. */
	protected static String runSeconds(int seconds, String... lines) {
		StringBuilder out = new StringBuilder(run(lines));
		for (int i = 0; i < seconds; i++) {
			// 20 ticks make one second.
			out.append('\n').append(run("tick 20"));
		}
		return out.toString();
	}

	protected static void assertHas(String out, String... fragments) {
		for (String fragment : fragments) {
			assertTrue("expected \"" + fragment + "\" in:\n" + out, out.contains(fragment));
		}
	}

	protected static void assertLacks(String out, String fragment) {
		assertTrue("unexpected \"" + fragment + "\" in:\n" + out, !out.contains(fragment));
	}

	protected static YamlConfiguration yml(String path) {
		return YamlConfiguration.loadConfiguration(new File(data, path));
	}

	/** A player joins and gets teleport.<perm> for each perm. */
	protected static void join(String p, String... perms) {
		run("join " + p);
		for (String perm : perms) {
			run("perm " + p + " teleport." + perm);
		}
	}

	/** The slot of the menu line showing that name. */
	protected static String slot(String out, String name) {
		// Menu lines read "  <slot>: <name> |". The name is quoted so that regex characters in it
		// match literally.
		Matcher m = Pattern.compile("(?m)^  (\\d+): " + Pattern.quote(name) + " \\|").matcher(out);
		assertTrue("no " + name + " in:\n" + out, m.find());
		return m.group(1);
	}

	protected static int count(String out, String s) {
		// The -1 limit keeps trailing empty parts, so a match at the very end still counts: "a|b|"
		// split on "|" gives 3 parts, which is 2 matches.
		return out.split(Pattern.quote(s), -1).length - 1;
	}
}
