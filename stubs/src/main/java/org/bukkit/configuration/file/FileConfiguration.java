// Stand-in for Bukkit's FileConfiguration: YAML values under dotted paths, with defaults to fall back on.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
    public Map<String, Object> data = new LinkedHashMap<>();
    public Map<String, Object> defaults = new LinkedHashMap<>();
    public boolean copyDefaults;

    public static Map<String, Object> read(InputStream in) throws IOException {
        try (in) {
            Map<String, Object> map = new Yaml().load(in);
            return map == null ? new LinkedHashMap<>() : map;
        }
    }

    public static Object find(Map<String, Object> map, String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<String, Object>) value).get(key);
        }
        return value;
    }

    // Sections on the way that are missing or plain values become sections; a null value deletes.
    private static void put(Map<String, Object> map, String path, Object value) {
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(map.get(keys[i]) instanceof Map)) {
                map.put(keys[i], new LinkedHashMap<String, Object>());
            }
            map = (Map<String, Object>) map.get(keys[i]);
        }
        if (value == null) {
            map.remove(keys[keys.length - 1]);
        } else {
            map.put(keys[keys.length - 1], value);
        }
    }

    private static Map<String, Object> merge(Map<String, Object> under, Map<String, Object> over) {
        Map<String, Object> merged = new LinkedHashMap<>(under);
        for (Map.Entry<String, Object> e : over.entrySet()) {
            Object u = under.get(e.getKey());
            boolean both = u instanceof Map && e.getValue() instanceof Map;
            merged.put(e.getKey(), both ? merge((Map<String, Object>) u, (Map<String, Object>) e.getValue()) : e.getValue());
        }
        return merged;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(copyDefaults ? merge(defaults, data) : data));
    }

    /**
     * Returns the configuration itself, not a separate options object, so
     * options().copyDefaults(true) sets the flag here directly.
     */
    public FileConfiguration options() {
        return this;
    }

    /**
     * Returns nothing, unlike Bukkit, whose copyDefaults returns the options for chaining.
     */
    public void copyDefaults(boolean value) {
        copyDefaults = value;
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    public void set(String path, Object value) {
        put(data, path, value);
    }

    public Object get(String path) {
        Object value = find(data, path);
        return value != null ? value : find(defaults, path);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            // Every element is kept through String.valueOf, while Bukkit keeps only strings and
            // primitive wrappers, so null or nested entries differ.
            for (Object o : (List<Object>) value) {
                list.add(String.valueOf(o));
            }
        }
        return list;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof Map;
    }

    // Null for an absent path or a value that is no section.
    public ConfigurationSection getConfigurationSection(String path) {
        return isConfigurationSection(path) ? new ConfigurationSection(this, path) : null;
    }
}
