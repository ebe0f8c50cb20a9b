// Stand-in for the Bukkit API (no registry here serves it): the base of a plugin that the
// stand-in Server loads from its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    private Server server;
    private String name;
    private FileConfiguration config;

    /** Called by the server once, before onEnable. */
    public final void init(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public void onEnable() {}
    public void onDisable() {}

    public Server getServer()                   { return server; }
    /**
     * Unlike Bukkit's PluginLogger, this plain named logger does not prefix messages with the
     * plugin name.
     */
    public Logger getLogger()                   { return Logger.getLogger(name); }
    public PluginCommand getCommand(String cmd) { return server.getCommand(cmd); }

    public File getDataFolder() {
        return new File(server.getFolder(), "plugins/" + name);
    }

    /** Copies the plugin's own config.yml into the data folder, unless one is there already. */
    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (file.exists()) return;
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (in == null) throw new IllegalArgumentException("The plugin has no config.yml");
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save " + file, e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = new FileConfiguration(new File(getDataFolder(), "config.yml"));
    }
}
