// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration
{
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public static YamlConfiguration loadConfiguration(File file)
    {
        YamlConfiguration config = new YamlConfiguration();
        if(file.exists())
            try
            {
                Map<String, Object> loaded = new Yaml().load(Files.readString(file.toPath()));
                if(loaded != null)
                    config.root.putAll(loaded);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        return config;
    }

    private Object get(String path)
    {
        Object value = root;
        for (String key : path.split("\\."))
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        return value;
    }

    public boolean contains(String path)
    {
        return get(path) != null;
    }

    /**
     * Same as contains in this stub; in Bukkit, isSet ignores defaults while contains counts them.
     */
    public boolean isSet(String path)
    {
        return contains(path);
    }

    public String getString(String path)
    {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path, boolean def)
    {
        return get(path) instanceof Boolean value ? value : def;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value)
    {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++)
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        section.put(keys[keys.length - 1], value);
    }

    /**
     * Writes the value straight into the data when it is absent, so it is saved even without
     * copyDefaults; Bukkit keeps defaults apart.
     */
    public void addDefault(String path, Object value)
    {
        if(!contains(path))
            set(path, value);
    }

    public YamlConfigurationOptions options()
    {
        return options;
    }

    public void save(File file) throws IOException
    {
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n";
        Files.writeString(file.toPath(), header + new Yaml(dumper).dump(root));
    }
}
