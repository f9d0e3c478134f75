/*
 * Builds one Brigadier argument node: the inherited DSL state, plus a parser type and optional
 * suggestions, becomes an ArgumentCommandNode with copies of the collected children.
 */
package it.obtetra.futureapi.commands

import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.suggestion.SuggestionProvider
import com.mojang.brigadier.suggestion.Suggestions
import com.mojang.brigadier.suggestion.SuggestionsBuilder
import com.mojang.brigadier.tree.ArgumentCommandNode
import com.mojang.brigadier.tree.CommandNode
import java.util.concurrent.CompletableFuture

data class ArgumentBuilder<S, T>(override val name: String, val type: ArgumentType<T>): CommandBuilder<S>(name) {

    private var _suggestions: SuggestionProvider<S>? = null

    /**
     * Each call replaces the earlier provider; if it is never called the field stays null and
     * Brigadier uses the argument type's own suggestions.
     */
    fun suggest(callback: (CommandContext<S>, SuggestionsBuilder) -> CompletableFuture<Suggestions>) {
        _suggestions = SuggestionProvider { context, builder -> callback(context, builder) }
    }

    override fun build(): CommandNode<S> {
        val result = ArgumentCommandNode(name, type, _executes, _requires, _target, null, _fork, _suggestions)
        for (child in _arguments.children) {
            result.addChild(child)
        }

        return result
    }

}
