/*
 * Runs two example plugins in one server and drives it from the console. GreeterPlugin extends
 * PaperPlugin and registers a greet command built from its settings file. CounterPlugin implements
 * Plugin directly, counts its starts in a JSON file and reaches the server through
 * CounterBootstrap. main calls onLoad on both before enabling either, runs standard input lines as
 * commands, and disables both when input ends.
 */
package it.obtetra.futureapi.example

import com.mojang.brigadier.Command
import com.mojang.brigadier.arguments.StringArgumentType
import it.obtetra.futureapi.PaperBootstrap
import it.obtetra.futureapi.PaperPlugin
import it.obtetra.futureapi.Plugin
import it.obtetra.futureapi.commands.command
import it.obtetra.futureapi.io.FileManager
import it.obtetra.futureapi.protocol.ProtocolVersion
import it.obtetra.futureapi.protocol.VersionSupport
import it.obtetra.futureapi.protocol.ranged
import org.bukkit.command.CommandSender
import org.bukkit.craftbukkit.v1_20_R3.CraftServer
import org.slf4j.Logger
import java.io.File

class GreeterPlugin : PaperPlugin() {
    override val versionSupport = VersionSupport.ranged(ProtocolVersion.MINECRAFT_1_13, ProtocolVersion.MINECRAFT_1_21_4)

    override fun init() {
        // Read once at init; the lambdas below keep this value, so later edits to settings.yml
        // don't reach the command.
        val settings = fileManager.yaml(Settings()) { it.name = "settings" }
        commandHandler.register(command<CommandSender>("greet") {
            aliases = listOf("hi")
            requires { hasPermission("greeter.greet") }
            argument("name", StringArgumentType.word()) {
                // With the defaults, "greet a" suggests alex and an empty word suggests both
                // names.
                suggest { _, builder ->
                    settings.names.filter { it.startsWith(builder.remaining) }.forEach { builder.suggest(it) }
                    builder.buildFuture()
                }
                executes {
                    source.sendMessage("${settings.greeting}, ${StringArgumentType.getString(this, "name")}!")
                    Command.SINGLE_SUCCESS
                }
            }
        })
    }

    override fun destroy() = logger.info("Greeter stopped")
}

/** The example's own Plugin, counting its starts in a JSON file. */
class CounterPlugin(override val logger: Logger, dataFolder: File) : Plugin {
    override val versionSupport = VersionSupport.ranged(ProtocolVersion.MINECRAFT_1_13, ProtocolVersion.MINECRAFT_1_21_4)
    override val fileManager = FileManager(dataFolder.toPath())

    override fun init() {
        // json writes the default 0 when starts.json is missing, so the first run logs start
        // number 1.
        val starts = fileManager.json(0) { it.name = "starts" } + 1
        fileManager.jsonw(starts) { it.name = "starts" }
        logger.info("Counter started, start number $starts")
    }

    override fun destroy() = logger.info("Counter stopped")
}

class CounterBootstrap : PaperBootstrap<CounterPlugin>() {
    /**
     * Built on the first plugin() call, so logger() and dataFolder are read then rather than
     * during construction.
     */
    private val plugin by lazy { CounterPlugin(logger(), dataFolder) }

    override fun plugin() = plugin
}

/**
 * Does the server's part: loads both plugins, enables them, runs console lines from standard input
 * (a line ending in a TAB prints the completions of what precedes it) and disables them at the end.
 */
fun main(args: Array<String>) {
    val folder = File(args.firstOrNull() ?: "run/paper")
    val server = CraftServer()
    val plugins = listOf(
        server.loadPlugin(GreeterPlugin::class.java, "Greeter", File(folder, "Greeter"), mapOf("greet" to listOf("hi"))),
        server.loadPlugin(CounterBootstrap::class.java, "Counter", File(folder, "Counter"), mapOf())
    )
    plugins.forEach { it.onLoad() }
    plugins.forEach { server.pluginManager.enablePlugin(it) }
    // readLine gives null at end of input, which ends the loop.
    generateSequence(::readLine).forEach { line ->
        if (line.endsWith("\t")) {
            println(server.tabComplete(server.consoleSender, line.dropLast(1)))
        } else {
            server.dispatchCommand(server.consoleSender, line)
        }
    }
    plugins.forEach { server.pluginManager.disablePlugin(it) }
}
