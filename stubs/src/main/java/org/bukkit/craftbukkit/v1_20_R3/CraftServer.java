// Stand-in for the Paper server (not served): a plain server in the versioned package that servers
// of that time use, which loads plugins with their declared commands, runs command lines and
// completes them as the server does.
package org.bukkit.craftbukkit.v1_20_R3;

import com.destroystokyo.paper.event.server.AsyncTabCompleteEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CraftServer implements Server {
    private static final Logger LOGGER = LoggerFactory.getLogger("Server");
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public CraftServer() {
        // Each new server replaces the static one, where Bukkit refuses a second server.
        Bukkit.setServer(this);
    }

    /** Loads a plugin's main class with the commands its plugin.yml declares, by name with their aliases. */
    public <T extends JavaPlugin> T loadPlugin(Class<T> type, String name, File dataFolder,
            Map<String, List<String>> declaredCommands) throws ReflectiveOperationException {
        T plugin = JavaPlugin.load(type, this, name, dataFolder);
        declaredCommands.forEach((label, aliases) -> {
            PluginCommand command = new PluginCommand(label, plugin);
            commands.put(label, command);
            // Later keys overwrite earlier ones and no plugin:label key is added, unlike Bukkit's
            // command map.
            aliases.forEach(alias -> commands.put(alias, command));
        });
        return plugin;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        // The first word is looked up as typed, where Bukkit's command map lowercases it first.
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Exception e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            // Logs only the exception's text with no stack trace, where the server logs the whole
            // throwable.
            LOGGER.error("Unhandled exception executing command '{}' in plugin {}: {}", words[0],
                    command.getPlugin().getName(), e.toString());
            return false;
        }
    }

    /** Completions of a typed line: AsyncTabCompleteEvent first, then, if it left none, the command's completer. */
    public List<String> tabComplete(CommandSender sender, String buffer) {
        AsyncTabCompleteEvent event = new AsyncTabCompleteEvent(sender, buffer, new ArrayList<>());
        pluginManager.callEvent(event);
        String[] words = buffer.split(" ", -1);
        PluginCommand command = commands.get(words[0]);
        if (!event.getCompletions().isEmpty() || command == null || words.length == 1) {
            return event.getCompletions();
        }
        return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
