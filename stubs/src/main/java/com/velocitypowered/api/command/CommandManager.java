// Stand-in for the Velocity API (not served): registers Brigadier commands under each alias of
// their meta and runs command lines.
package com.velocitypowered.api.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.concurrent.CompletableFuture;

public class CommandManager {
    private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();

    public CommandMeta.Builder metaBuilder(String alias) {
        return new CommandMeta.Builder(alias);
    }

    /** An alias other than the node's name is a node that redirects to it and runs its command. */
    public void register(CommandMeta meta, BrigadierCommand command) {
        LiteralCommandNode<CommandSource> node = command.getNode();
        for (String alias : meta.getAliases()) {
            dispatcher.getRoot().addChild(alias.equals(node.getLiteral()) ? node
                    : new LiteralCommandNode<>(alias, node.getCommand(), node.getRequirement(), node, null, false));
        }
    }

    /** Completes with true once the command ran; a line that does not parse fails it. */
    public CompletableFuture<Boolean> executeAsync(CommandSource source, String commandLine) {
        try {
            dispatcher.execute(dispatcher.parse(commandLine, source));
            return CompletableFuture.completedFuture(true);
        } catch (CommandSyntaxException e) {
            return CompletableFuture.failedFuture(e);
        }
    }
}
