// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.bukkit.configuration.*;

public abstract class FileConfiguration extends MemorySection implements Configuration {
	private Configuration defaults;

	/**
	 * Null is stored here; Bukkit rejects null defaults with IllegalArgumentException.
	 */
	public void setDefaults(Configuration defaults) { this.defaults = defaults; }
	public Configuration getDefaults() { return defaults; }

	public void save(File file) throws IOException {
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null) dir.mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	public abstract String saveToString();

	public void load(File file) throws IOException, InvalidConfigurationException {
		try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			load(r);
		}
	}

	public void load(Reader reader) throws IOException, InvalidConfigurationException {
		StringBuilder sb = new StringBuilder();
		char[] buf = new char[4096];
		for (int n; (n = reader.read(buf)) > 0;) sb.append(buf, 0, n);
		loadFromString(sb.toString());
	}

	public abstract void loadFromString(String contents) throws InvalidConfigurationException;
}
