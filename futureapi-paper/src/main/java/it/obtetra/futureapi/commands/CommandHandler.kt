package it.obtetra.futureapi.commands

import com.destroystokyo.paper.event.server.AsyncTabCompleteEvent
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.exceptions.CommandSyntaxException
import com.mojang.brigadier.tree.LiteralCommandNode
import it.obtetra.futureapi.PaperPlugin
import me.lucko.commodore.Commodore
import org.bukkit.command.Command
import org.bukkit.command.CommandSender
import org.bukkit.command.TabExecutor
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener

/**
 * This handler is itself the Brigadier dispatcher; each Bukkit command line is rebuilt as "name
 * arg1 arg2" and parsed against its root.
 */
class CommandHandler(val plugin: PaperPlugin) : CommandDispatcher<CommandSender>(), TabExecutor, Listener {

    private val _lock = Any()

    override fun onTabComplete(sender: CommandSender, command: Command, label: String, args: Array<String>): List<String> {
        val completeList = ArrayList<String>()
        val sb = StringBuilder(command.name)
        for (arg in args) {
            sb.append(' ').append(arg)
        }
        val parsed = parse(sb.toString(), sender)
        // The lock lets only one tab completion query suggestions at a time.
        synchronized(_lock) {
            completeList.addAll(getCompletionSuggestions(parsed).get().list.map { it.text })
        }

        return completeList
    }

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        val sb = StringBuilder(command.name)
        for (arg in args) {
            sb.append(' ').append(arg)
        }
        val parsed = parse(sb.toString(), sender)
        // A zero result from the dispatcher is reported to Bukkit as false, and so is input that does
        // not parse, after its error is shown to the sender.
        return try {
            execute(parsed) != 0
        } catch (e: CommandSyntaxException) {
            sender.sendMessage(e.message)
            false
        }

    }

    // Paper Async Tab Complete
    @EventHandler
    private fun onAsyncTabComplete(event: AsyncTabCompleteEvent) {
        val parsed = parse(event.buffer, event.sender)
        // get() blocks the async event thread until the suggestions are complete.
        event.completions = getCompletionSuggestions(parsed).get().list.map { it.text }
    }

    fun register(builder: CommandBuilder<CommandSender>) {
        val command = builder.build()

        // Only commands the plugin declares get this executor; undeclared ones are still added to
        // the tree.
        plugin.getCommand(command.name)?.setExecutor(this)

        root.addChild(command)

        // Each alias is registered as a node redirecting to the main command
        for (alias in builder.aliases) {
            val redirect = command(alias) {
                redirect(command)
            }
            root.addChild(redirect.build())
        }
    }

    fun register(commodore: Commodore) {
        // Only literal nodes that match a declared plugin command are passed to Commodore, so
        // alias nodes without their own declaration are skipped.
        for (node in root.children) {
            if (node !is LiteralCommandNode<*>) continue
            val command = plugin.getCommand(node.literal) ?: continue
            commodore.register(command, node)
        }

    }
}
