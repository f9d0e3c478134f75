// Stand-in for the Velocity API (not served): the aliases a command is registered under and the
// plugin it belongs to.
package com.velocitypowered.api.command;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CommandMeta {
    private final Set<String> aliases;
    private final Object plugin;

    private CommandMeta(Set<String> aliases, Object plugin) {
        this.aliases = aliases;
        this.plugin = plugin;
    }

    public Collection<String> getAliases() {
        return aliases;
    }

    public Object getPlugin() {
        return plugin;
    }

    public static final class Builder {
        private final Set<String> aliases = new LinkedHashSet<>();
        private Object plugin;

        Builder(String alias) {
            aliases.add(alias);
        }

        public Builder aliases(String... aliases) {
            // Aliases stay as given, where Velocity lowercases them.
            Collections.addAll(this.aliases, aliases);
            return this;
        }

        public Builder plugin(Object plugin) {
            this.plugin = plugin;
            return this;
        }

        public CommandMeta build() {
            // The meta shares this set, where Velocity's is immutable.
            return new CommandMeta(aliases, plugin);
        }
    }
}
