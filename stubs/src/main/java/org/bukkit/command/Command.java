// Stand-in for the Paper API (not served): a command the server runs and completes.
package org.bukkit.command;

public abstract class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Commodore's permission test: no command here sets a permission, so any sender may use it. */
    public boolean testPermissionSilent(CommandSender target) {
        return true;
    }
}
