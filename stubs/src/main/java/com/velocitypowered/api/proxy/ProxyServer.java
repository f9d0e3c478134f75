// Stand-in for the Velocity API (not served): a plain proxy with its event and command managers.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.EventManager;

public class ProxyServer {
    private final EventManager eventManager = new EventManager();
    private final CommandManager commandManager = new CommandManager();
    private final CommandSource console = new CommandSource() {
    };

    public EventManager getEventManager() {
        return eventManager;
    }

    public CommandManager getCommandManager() {
        return commandManager;
    }

    public CommandSource getConsoleCommandSource() {
        return console;
    }
}
