// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final MemorySection root, parent;
    private final String path, fullPath;

    protected MemorySection() { root = this; parent = null; path = fullPath = ""; }

    protected MemorySection(ConfigurationSection parent, String path) {
        this.parent = (MemorySection) parent;
        root = this.parent.root;
        this.path = path;
        fullPath = this.parent.fullPath.isEmpty() ? path : this.parent.fullPath + "." + path;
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
    public boolean isSet(String path) { return get(path, null) != null; }
    public String getCurrentPath() { return fullPath; }
    public String getName() { return path; }
    public ConfigurationSection getParent() { return parent; }

    protected Object getDefault(String p) {
        Configuration d = root instanceof Configuration ? ((Configuration) root).getDefaults() : null;
        return d == null ? null : d.get(fullPath.isEmpty() ? p : fullPath + "." + p);
    }

    public Object get(String p) { return get(p, getDefault(p)); }

    public Object get(String p, Object def) {
        if (p.isEmpty()) return this;
        MemorySection s = this;
        int i;
        while ((i = p.indexOf('.')) >= 0) {
            Object o = s.map.get(p.substring(0, i));
            if (!(o instanceof MemorySection)) return def;
            s = (MemorySection) o;
            p = p.substring(i + 1);
        }
        Object v = s.map.get(p);
        return v == null ? def : v;
    }

    public void set(String p, Object value) {
        MemorySection s = this;
        int i;
        while ((i = p.indexOf('.')) >= 0) {
            String k = p.substring(0, i);
            Object o = s.map.get(k);
            s = o instanceof MemorySection ? (MemorySection) o : (MemorySection) s.createSection(k);
            p = p.substring(i + 1);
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

    public boolean isString(String p) { return get(p) instanceof String; }
    public int getInt(String p) { Object v = get(p); return v instanceof Number ? ((Number) v).intValue() : 0; }
    public int getInt(String p, int def) { Object v = get(p, def); return v instanceof Number ? ((Number) v).intValue() : def; }
    public boolean isInt(String p) { return get(p) instanceof Integer; }
    public boolean getBoolean(String p) { Object v = get(p); return v instanceof Boolean && (Boolean) v; }
    public boolean getBoolean(String p, boolean def) { Object v = get(p, def); return v instanceof Boolean ? (Boolean) v : def; }
    public boolean isBoolean(String p) { return get(p) instanceof Boolean; }
    public double getDouble(String p) { Object v = get(p); return v instanceof Number ? ((Number) v).doubleValue() : 0; }
    public double getDouble(String p, double def) { Object v = get(p, def); return v instanceof Number ? ((Number) v).doubleValue() : def; }
    public boolean isDouble(String p) { return get(p) instanceof Double; }
    public long getLong(String p) { Object v = get(p); return v instanceof Number ? ((Number) v).longValue() : 0; }
    public long getLong(String p, long def) { Object v = get(p, def); return v instanceof Number ? ((Number) v).longValue() : def; }
    public List<?> getList(String p) { Object d = getDefault(p); return getList(p, d instanceof List ? (List<?>) d : null); }
    public List<?> getList(String p, List<?> def) { Object v = get(p, def); return v instanceof List ? (List<?>) v : def; }
    public boolean isList(String p) { return get(p) instanceof List; }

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

    public boolean isConfigurationSection(String p) { return get(p) instanceof ConfigurationSection; }

    @Override
    public String toString() { return getClass().getSimpleName() + "[path='" + fullPath + "']"; }
}
