// Stand-in for Brigadier (not served): parses space-separated words against the command tree, runs
// the command of the last node matched and suggests the last word.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public ParseResults<S> parse(String command, S source) {
        // Splits on every space, unlike Brigadier, where quoted and greedy string arguments can
        // span spaces.
        String[] words = command.split(" ", -1);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        CommandNode<S> lastParent = null;
        CommandContext<S> lastContext = null;
        for (int i = 0; i < words.length; i++) {
            CommandNode<S> parent = node.getRedirect() == null ? node : node.getRedirect();
            if (i == words.length - 1) {
                lastParent = parent;
                lastContext = new CommandContext<>(source, new HashMap<>(arguments));
            }
            node = null;
            CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command at '" + words[i] + "'");
            // Takes the first usable child that parses; Brigadier tries every relevant child and
            // keeps the best parse.
            for (CommandNode<S> child : parent.getChildren()) {
                try {
                    if (child.canUse(source) && child.parse(words[i], arguments)) {
                        node = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (node == null) {
                return new ParseResults<>(null, null, error, lastParent, lastContext, words[words.length - 1]);
            }
        }
        return new ParseResults<>(new CommandContext<>(source, arguments), node, null, lastParent, lastContext,
                words[words.length - 1]);
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.exception != null) {
            throw parse.exception;
        }
        if (parse.node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command");
        }
        return parse.node.getCommand().run(parse.context);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        List<Suggestion> list = new ArrayList<>();
        if (parse.lastParent != null) {
            for (CommandNode<S> child : parse.lastParent.getChildren()) {
                try {
                    if (child.canUse(parse.lastContext.getSource())) {
                        list.addAll(child.listSuggestions(parse.lastContext, new SuggestionsBuilder(parse.lastWord))
                                .join().getList());
                    }
                } catch (CommandSyntaxException e) {
                    // A child that cannot suggest adds nothing.
                }
            }
        }
        // Keeps child order and duplicates; Brigadier merges suggestions from several children
        // into a deduplicated, sorted list.
        return CompletableFuture.completedFuture(new Suggestions(list));
    }
}
