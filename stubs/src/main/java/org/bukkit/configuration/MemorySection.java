// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.configuration;

import java.util.*;

public class MemorySection implements ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<>();
	private final MemorySection root;
	private final String fullPath;

	protected MemorySection() { root = this; fullPath = ""; }

	protected MemorySection(ConfigurationSection parent, String path) {
		MemorySection p = (MemorySection) parent;
		root = p.root;
		fullPath = p.fullPath.isEmpty() ? path : p.fullPath + "." + path;
	}

	public Set<String> getKeys(boolean deep) { return getValues(deep).keySet(); }

	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			r.put(e.getKey(), e.getValue());
			if (deep && e.getValue() instanceof MemorySection)
				for (Map.Entry<String, Object> s : ((MemorySection) e.getValue()).getValues(true).entrySet()) r.put(e.getKey() + "." + s.getKey(), s.getValue());
		}
		return r;
	}

	public boolean contains(String path) { return get(path) != null; }
	public String getCurrentPath() { return fullPath; }

	private Object getDefault(String p) {
		Configuration d = root instanceof Configuration ? ((Configuration) root).getDefaults() : null;
		return d == null ? null : d.get(fullPath.isEmpty() ? p : fullPath + "." + p);
	}

	public Object get(String p) { return get(p, getDefault(p)); }

	public Object get(String p, Object def) {
		if (p.isEmpty()) return this;
		MemorySection s = this;
		for (int i; (i = p.indexOf('.')) >= 0; p = p.substring(i + 1)) {
			Object o = s.map.get(p.substring(0, i));
			if (!(o instanceof MemorySection)) return def;
			s = (MemorySection) o;
		}
		Object v = s.map.get(p);
		return v == null ? def : v;
	}

	/**
	 * An empty path is stored under the key "" here, where Bukkit throws IllegalArgumentException;
	 * setting null on a dotted path also creates the missing intermediate sections here, which
	 * Bukkit skips.
	 */
	public void set(String p, Object value) {
		MemorySection s = this;
		for (int i; (i = p.indexOf('.')) >= 0; p = p.substring(i + 1)) {
			Object o = s.map.get(p.substring(0, i));
			s = o instanceof MemorySection ? (MemorySection) o : (MemorySection) s.createSection(p.substring(0, i));
		}
		if (value == null) s.map.remove(p);
		else s.map.put(p, value);
	}

	public ConfigurationSection createSection(String p) {
		int i = p.lastIndexOf('.');
		MemorySection s = this;
		if (i >= 0) {
			Object o = get(p.substring(0, i), null);
			s = o instanceof MemorySection ? (MemorySection) o : (MemorySection) createSection(p.substring(0, i));
			p = p.substring(i + 1);
		}
		MemorySection r = new MemorySection(s, p);
		s.map.put(p, r);
		return r;
	}

	public ConfigurationSection createSection(String p, Map<?, ?> values) {
		ConfigurationSection s = createSection(p);
		for (Map.Entry<?, ?> e : values.entrySet()) {
			if (e.getValue() instanceof Map) s.createSection(e.getKey().toString(), (Map<?, ?>) e.getValue());
			else s.set(e.getKey().toString(), e.getValue());
		}
		return s;
	}

	public String getString(String p) {
		Object d = getDefault(p);
		return getString(p, d == null ? null : d.toString());
	}

	public String getString(String p, String def) {
		Object v = get(p, def);
		return v == null ? def : v.toString();
	}

	/**
	 * For a stored value that is not a number this gives 0 here, as getBoolean gives false and
	 * getDouble 0, where Bukkit falls back to the defaults' value.
	 */
	public int getInt(String p) { Object v = get(p); return v instanceof Number ? ((Number) v).intValue() : 0; }
	public int getInt(String p, int def) { Object v = get(p, def); return v instanceof Number ? ((Number) v).intValue() : def; }
	public boolean getBoolean(String p) { Object v = get(p); return v instanceof Boolean && (Boolean) v; }
	public boolean getBoolean(String p, boolean def) { Object v = get(p, def); return v instanceof Boolean ? (Boolean) v : def; }
	public double getDouble(String p) { Object v = get(p); return v instanceof Number ? ((Number) v).doubleValue() : 0; }
	public double getDouble(String p, double def) { Object v = get(p, def); return v instanceof Number ? ((Number) v).doubleValue() : def; }
	public List<?> getList(String p) { Object d = getDefault(p); return getList(p, d instanceof List ? (List<?>) d : null); }
	public List<?> getList(String p, List<?> def) { Object v = get(p, def); return v instanceof List ? (List<?>) v : def; }

	public List<String> getStringList(String p) {
		List<?> list = getList(p);
		List<String> r = new ArrayList<>();
		if (list != null) for (Object o : list)
			if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) r.add(String.valueOf(o));
		return r;
	}

	public ConfigurationSection getConfigurationSection(String p) {
		Object v = get(p, null);
		if (v != null) return v instanceof ConfigurationSection ? (ConfigurationSection) v : null;
		return get(p, getDefault(p)) instanceof ConfigurationSection ? createSection(p) : null;
	}
}
