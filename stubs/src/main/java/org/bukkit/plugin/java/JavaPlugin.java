// Stand-in for the Bukkit API: a plugin's config, commands and logger, set up by the host.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private File dataFolder;
    private URLClassLoader loader;
    private Logger logger;
    private FileConfiguration config;

    /**
     * Called by the host once, before onEnable: description is the parsed plugin.yml and loader
     * the class loader over the plugin's jar.
     */
    public final void init(Map<?, ?> description, File dataFolder, URLClassLoader loader) {
        this.dataFolder = dataFolder;
        this.loader = loader;
        // Named by plugin.yml's name; Bukkit names the plugin logger after its class and prefixes
        // [name].
        this.logger = Logger.getLogger(String.valueOf(description.get("name")));
        if (description.get("commands") instanceof Map<?, ?> declared) {
            declared.forEach((name, properties) -> {
                Object usage = properties instanceof Map<?, ?> map ? map.get("usage") : null;
                commands.put(String.valueOf(name),
                        new PluginCommand(String.valueOf(name), usage == null ? "/<command>" : String.valueOf(usage)));
            });
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Copies config.yml from the plugin's jar into the data folder unless it is there already. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream in = loader.findResource("config.yml").openStream()) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The data folder's config.yml, read on first use. */
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // A key missing from this file gives null here; Bukkit falls back to the jar's config.yml.
        config = new FileConfiguration(new File(dataFolder, "config.yml"));
    }

    /** The command that plugin.yml declares under this name, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public Logger getLogger() {
        return logger;
    }
}
