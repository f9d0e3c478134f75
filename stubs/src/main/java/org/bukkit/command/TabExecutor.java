// Stand-in for the Paper API (not served): runs and completes a plugin command.
package org.bukkit.command;

public interface TabExecutor extends CommandExecutor, TabCompleter {
}
