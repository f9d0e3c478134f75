// Stand-in for the Paper API (not served): the main class of a plugin, constructed by the server
// with its name, data folder and server, and enabled and disabled by it.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class JavaPlugin implements Plugin {
    private static Server loadingServer;
    private static String loadingName;
    private static File loadingFolder;

    private final Server server = loadingServer;
    private final String name = loadingName;
    private final File dataFolder = loadingFolder;
    private boolean enabled;

    /** The server's plugin loader: the constructor picks up what the loader was given. */
    public static <T extends JavaPlugin> T load(Class<T> type, Server server, String name, File dataFolder)
            throws ReflectiveOperationException {
        loadingServer = server;
        loadingName = name;
        loadingFolder = dataFolder;
        return type.getDeclaredConstructor().newInstance();
    }

    @Override
    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getSLF4JLogger() {
        return LoggerFactory.getLogger(name);
    }

    /** One of the commands this plugin declares, or null. */
    public PluginCommand getCommand(String name) {
        PluginCommand command = server.getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
