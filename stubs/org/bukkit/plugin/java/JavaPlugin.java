// Stand-in for Paper's JavaPlugin: its data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private File dataFolder;
    private FileConfiguration config;

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    // The stand-in server's start: gives the data folder, then loads.
    public final void load(File folder) {
        dataFolder = folder;
        onLoad();
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(bundled, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("[server] saved " + file);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            // A missing config.yml in the data folder throws here, whereas Paper's getConfig gives
            // an empty configuration that falls back to the bundled defaults.
            try (InputStream saved = Files.newInputStream(new File(dataFolder, "config.yml").toPath());
                 InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
                config = new FileConfiguration(new Yaml().<Map<String, Object>>load(saved), new Yaml().load(bundled));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
}
