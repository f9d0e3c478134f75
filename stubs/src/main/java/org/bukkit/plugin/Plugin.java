// Stand-in for the Paper API (not served): a plugin as the server sees it.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    boolean isEnabled();
}
