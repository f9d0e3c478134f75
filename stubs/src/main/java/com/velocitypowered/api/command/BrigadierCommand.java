// Stand-in for the Velocity API (not served): a command given as a Brigadier node.
package com.velocitypowered.api.command;

import com.mojang.brigadier.tree.LiteralCommandNode;

public final class BrigadierCommand {
    private final LiteralCommandNode<CommandSource> node;

    public BrigadierCommand(LiteralCommandNode<CommandSource> node) {
        this.node = node;
    }

    public LiteralCommandNode<CommandSource> getNode() {
        return node;
    }
}
