/*
 * Kotlin DSL for Brigadier command trees. Setters record the requirement, action, redirect and
 * fork flag. The subcommand and argument calls build each child at once and store it in a holder
 * root node. build then creates a literal node from that state and attaches the stored children.
 */
package it.obtetra.futureapi.commands

import com.mojang.brigadier.Command
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.tree.CommandNode
import com.mojang.brigadier.tree.LiteralCommandNode
import com.mojang.brigadier.tree.RootCommandNode
import java.util.function.Predicate

open class CommandBuilder<S>(open val name: String, var aliases: List<String> = listOf()) {

    protected var _requires: Predicate<S> = Predicate { true }
    protected var _executes: Command<S> = Command { Command.SINGLE_SUCCESS }
    /**
     * Only a container. Brigadier's addChild merges children that share a name, and build copies
     * these children onto the real node.
     */
    protected val _arguments: RootCommandNode<S> = RootCommandNode()
    protected var _target: CommandNode<S>? = null
    protected var  _fork: Boolean = false

    val requirements get() = _requires
    val command get() = _executes

    fun redirect(node: CommandNode<S>) {
        _target = node
    }

    /**
     * Unlike redirect, this also sets the flag. A later redirect call changes the target but
     * leaves forking on.
     */
    fun fork(node: CommandNode<S>) {
        _target = node
        _fork = true
    }

    /**
     * The block runs before the child is built, so settings made on the child after this call do
     * not reach the tree.
     */
    fun subcommand(name: String, block: CommandBuilder<S>.() -> Unit) {
        val builder = CommandBuilder<S>(name)
        block(builder)

        _arguments.addChild(builder.build())
    }

    fun <T> argument(name: String, type: ArgumentType<T>, block: ArgumentBuilder<S, T>.() -> Unit) {
        val builder = ArgumentBuilder<S, T>(name, type)
        block(builder)

        _arguments.addChild(builder.build())
    }

    /**
     * Only the last requirement is kept; the default accepts every source.
     */
    fun requires(callback: S.() -> Boolean) {
        _requires = Predicate { callback.invoke(it) }
    }

    fun executes(command: CommandContext<S>.() -> Int) {
        _executes = Command { command(it) }
    }

    open fun build(): CommandNode<S> {
        val result = LiteralCommandNode(name, _executes, _requires, _target, null, _fork)
        for (child in _arguments.children) {
            result.addChild(child)
        }

        return result
    }

}
