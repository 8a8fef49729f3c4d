package me.arvin.teleportp;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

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

	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();

	protected static StandInServer server;
	protected static File data;

	protected static void start(String... with) {
		server = StandInServer.start(dir.getRoot(), with);
		data = new File(dir.getRoot(), "plugins/TeleportPlus");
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
		return String.join("\n", server.drain());
	}

	/** Runs the lines, then 20 ticks at a time so each countdown second runs as on a server. */
	protected static String runSeconds(int seconds, String... lines) {
		StringBuilder out = new StringBuilder(run(lines));
		for (int i = 0; i < seconds; i++) {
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

	protected static List<String> lines(String out) {
		return java.util.Arrays.asList(out.split("\n"));
	}
}
