// Stand-in for the Bukkit API: a YAML file read with snakeyaml, looked up by dotted path.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Object root;

    /** Reads the file; a file that is not there gives an empty configuration. */
    public FileConfiguration(File file) {
        if (!file.exists()) {
            root = null;
            return;
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            root = new Yaml().load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The value at a dotted path such as "Help.Head" as text (a number gives its digits), or null
     * when nothing stands there.
     */
    public String getString(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> section)) {
                return null;
            }
            // Keys YAML reads as numbers are not found here; Bukkit looks them up as text.
            value = section.get(key);
        }
        return value == null ? null : String.valueOf(value);
    }
}
