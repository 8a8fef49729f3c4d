// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
    @Override
    public String saveToString() {
        DumperOptions o = new DumperOptions();
        o.setIndent(2);
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        o.setAllowUnicode(true);
        o.setWidth(4096);
        Map<String, Object> values = toMap(this);
        if (options().copyDefaults() && getDefaults() != null) merge(values, toMap(getDefaults()));
        String dump = new Yaml(o).dump(values);
        if (dump.equals("{}\n")) dump = "";
        StringBuilder h = new StringBuilder();
        if (options().header() != null && options().copyHeader()) {
            for (String line : options().header().split("\r?\n")) h.append("# ").append(line).append('\n');
            h.append('\n');
        }
        return h + dump;
    }

    private static Map<String, Object> toMap(ConfigurationSection s) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : s.getValues(false).entrySet())
            m.put(e.getKey(), e.getValue() instanceof ConfigurationSection ? toMap((ConfigurationSection) e.getValue()) : e.getValue());
        return m;
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> defs) {
        for (Map.Entry<String, Object> e : defs.entrySet()) {
            Object v = into.get(e.getKey());
            if (v == null) into.put(e.getKey(), e.getValue());
            else if (v instanceof Map && e.getValue() instanceof Map) merge((Map<String, Object>) v, (Map<String, Object>) e.getValue());
        }
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object input;
        try {
            input = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        } catch (ClassCastException e) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
        StringBuilder header = new StringBuilder();
        for (String line : contents.split("\r?\n", -1)) {
            if (!line.startsWith("#")) break;
            header.append(header.length() > 0 ? "\n" : "").append(line.startsWith("# ") ? line.substring(2) : line.substring(1));
        }
        if (header.length() > 0) options().header(header.toString());
        if (input == null) return;
        if (!(input instanceof Map)) throw new InvalidConfigurationException("Top level is not a Map.");
        for (Map.Entry<?, ?> e : ((Map<?, ?>) input).entrySet()) {
            if (e.getValue() instanceof Map) createSection(e.getKey().toString(), (Map<?, ?>) e.getValue());
            else set(e.getKey().toString(), e.getValue());
        }
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            c.load(file);
        } catch (FileNotFoundException ignored) {
        } catch (Exception ex) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, ex);
        }
        return c;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            c.load(reader);
        } catch (Exception ex) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load configuration from stream", ex);
        }
        return c;
    }
}
