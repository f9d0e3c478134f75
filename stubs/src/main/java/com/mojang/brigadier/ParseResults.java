// Stand-in for Brigadier (not served): what CommandDispatcher.parse found in the input.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class ParseResults<S> {
    final CommandContext<S> context;
    final CommandNode<S> node;
    final CommandSyntaxException exception;
    /** The node whose children the last word is matched against, the context before it, and the word. */
    final CommandNode<S> lastParent;
    final CommandContext<S> lastContext;
    final String lastWord;

    ParseResults(CommandContext<S> context, CommandNode<S> node, CommandSyntaxException exception,
            CommandNode<S> lastParent, CommandContext<S> lastContext, String lastWord) {
        this.context = context;
        this.node = node;
        this.exception = exception;
        this.lastParent = lastParent;
        this.lastContext = lastContext;
        this.lastWord = lastWord;
    }
}
