// Stand-in for Bukkit's ConfigurationSection: the section of a configuration at a dotted path.
package org.bukkit.configuration;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigurationSection {
    private final FileConfiguration config;
    private final String path;

    public ConfigurationSection(FileConfiguration config, String path) {
        this.config = config;
        this.path = path;
    }

    // The keys right under this section; with copyDefaults, the defaults' keys count too.
    @SuppressWarnings("unchecked")
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Object section : new Object[]{config.copyDefaults ? FileConfiguration.find(config.defaults, path) : null,
                FileConfiguration.find(config.data, path)}) {
            if (section instanceof Map) {
                keys.addAll(((Map<String, Object>) section).keySet());
            }
        }
        return keys;
    }
}
