/*
 * Runs the greeter on a Velocity proxy from the console. GreeterProxyPlugin reads its settings
 * from TOML at init and registers a greet command, with hi as alias, whose word argument logs the
 * greeting. main registers the plugin with the event manager and fires the initialize event. It
 * then runs each input line as a console command and fires the shutdown event when input ends.
 */
package it.obtetra.futureapi.example

import com.mojang.brigadier.Command
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.tree.LiteralCommandNode
import com.velocitypowered.api.command.BrigadierCommand
import com.velocitypowered.api.command.CommandSource
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent
import com.velocitypowered.api.proxy.ProxyServer
import it.obtetra.futureapi.VelocityPlugin
import it.obtetra.futureapi.commands.command
import it.obtetra.futureapi.commands.meta
import it.obtetra.futureapi.protocol.ProtocolVersion
import it.obtetra.futureapi.protocol.VersionSupport
import it.obtetra.futureapi.protocol.ranged
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.nio.file.Path

class GreeterProxyPlugin(proxy: ProxyServer, logger: Logger, dataFolder: Path) : VelocityPlugin(proxy, logger, dataFolder) {
    /**
     * Both bounds count, so 1.20 through 1.21.4 are supported.
     */
    override val versionSupport = VersionSupport.ranged(ProtocolVersion.MINECRAFT_1_20, ProtocolVersion.MINECRAFT_1_21_4)

    override fun init() {
        // Same Settings type as the Paper example, stored as settings.toml in this plugin's
        // folder.
        val settings = fileManager.toml(Settings()) { it.name = "settings" }
        val greet = command<CommandSource>("greet") {
            aliases = listOf("hi")
            argument("name", StringArgumentType.word()) {
                executes {
                    // Logs instead of replying: with the defaults, "greet bob" logs "Hello, bob!".
                    logger.info("${settings.greeting}, ${StringArgumentType.getString(this, "name")}!")
                    Command.SINGLE_SUCCESS
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        proxy.commandManager.register(greet.meta(this), BrigadierCommand(greet.build() as LiteralCommandNode<CommandSource>))
    }

    override fun destroy() = logger.info("Greeter stopped")
}

/**
 * Does the proxy's part: constructs and registers the plugin, initializes it, runs console lines
 * from standard input and shuts down at the end.
 */
fun main(args: Array<String>) {
    val proxy = ProxyServer()
    // The data folder is greeter under the first argument or run/velocity.
    val plugin = GreeterProxyPlugin(proxy, LoggerFactory.getLogger("Greeter"), Path.of(args.firstOrNull() ?: "run/velocity", "greeter"))
    proxy.eventManager.register(plugin, plugin)
    proxy.eventManager.fire(ProxyInitializeEvent())
    generateSequence(::readLine).forEach { line ->
        proxy.commandManager.executeAsync(proxy.consoleCommandSource, line).exceptionally { println(it.message); false }
    }
    proxy.eventManager.fire(ProxyShutdownEvent())
}
