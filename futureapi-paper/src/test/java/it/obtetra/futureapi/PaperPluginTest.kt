/*
 * Tests PaperPlugin and PaperBootstrap on a CraftServer at version 1.20. Demo counts its inits and
 * registers demo, alias d, plus an undeclared command; Outdated only supports 1.21. Recorder and
 * Boot record the calls a bootstrap passes on. start loads a plugin with demo declared, calls
 * onLoad, then enables it, as the Paper example's main does.
 */
package it.obtetra.futureapi

import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.tree.LiteralCommandNode
import it.obtetra.futureapi.commands.command
import it.obtetra.futureapi.io.FileManager
import it.obtetra.futureapi.protocol.ProtocolVersion
import it.obtetra.futureapi.protocol.VersionSupport
import it.obtetra.futureapi.protocol.current
import it.obtetra.futureapi.protocol.single
import me.lucko.commodore.Commodore
import org.bukkit.command.Command
import org.bukkit.command.CommandSender
import org.bukkit.craftbukkit.v1_20_R3.CraftServer
import org.bukkit.entity.Player
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger
import java.io.File
import java.util.function.Predicate
import it.obtetra.futureapi.version.VersionSupport as ServerVersionSupport

open class Demo : PaperPlugin() {
    override val versionSupport = VersionSupport.single(ProtocolVersion.MINECRAFT_1_20)
    /**
     * Counts init calls, so a test can tell whether enabling ran init at all.
     */
    var inits = 0

    override fun init() {
        inits++
        commandHandler.register(command<CommandSender>("demo") {
            aliases = listOf("d")
            argument("name", StringArgumentType.word()) {
                suggest { _, builder -> builder.suggest("alex").buildFuture() }
                executes {
                    source.sendMessage("hi ${StringArgumentType.getString(this, "name")}")
                    1
                }
            }
        })
        // Not in the map that start passes to loadPlugin, so it stays out of what Commodore
        // receives below.
        commandHandler.register(command<CommandSender>("undeclared") {})
    }

    override fun destroy() {}
}

class Outdated : Demo() {
    override val versionSupport = VersionSupport.single(ProtocolVersion.MINECRAFT_1_21)
}

class Recorder : Plugin {
    val calls = mutableListOf<String>()
    override val logger: Logger = NOPLogger.NOP_LOGGER
    override val versionSupport = VersionSupport.single(ProtocolVersion.MINECRAFT_1_20)
    /**
     * Throws IllegalStateException if read; the bootstrap test never reads it.
     */
    override val fileManager: FileManager get() = error("not used")
    override fun init() { calls += "init" }
    override fun destroy() { calls += "destroy" }
}

class Boot : PaperBootstrap<Recorder>() {
    private val recorder = Recorder()
    override fun plugin() = recorder
}

class PaperPluginTest {
    @TempDir
    lateinit var dir: File
    private val server = CraftServer()
    private val said = mutableListOf<String>()
    private val sender = object : CommandSender {
        override fun sendMessage(message: String) { said += message }
        // Allows every permission and records each message, so replies can be compared.
        override fun hasPermission(permission: String) = true
    }

    private fun <T : Demo> start(type: Class<T>) =
        server.loadPlugin(type, "Demo", File(dir, "Demo"), mapOf("demo" to listOf("d"))).also {
            it.onLoad()
            server.pluginManager.enablePlugin(it)
        }

    @Test
    fun `a supported plugin inits and its command runs by name and by alias`() {
        val plugin = start(Demo::class.java)

        assertEquals(1, plugin.inits)
        assertEquals(File(dir, "Demo").toPath(), plugin.fileManager.base)
        server.dispatchCommand(sender, "demo bob")
        server.dispatchCommand(sender, "d alex")
        // "b" has no node after the name argument, so parsing fails there; the sender then gets
        // the error text and "/demo".
        server.dispatchCommand(sender, "demo a b")
        assertEquals(listOf("hi bob", "hi alex", "Unknown or incomplete command at 'b'", "/demo"), said)
    }

    @Test
    fun `an unsupported plugin does not init and ends disabled`() {
        val plugin = start(Outdated::class.java)

        assertEquals(0, plugin.inits)
        // The version check fails against the 1.20 server, so init never runs and the plugin ends
        // disabled.
        assertFalse(plugin.isEnabled)
    }

    @Test
    fun `completions come through the tab complete event and the command's completer`() {
        start(Demo::class.java)

        assertEquals(listOf("demo"), server.tabComplete(sender, "de"))
        // The command's completer is called with one empty argument, so the argument node offers
        // alex.
        assertEquals(listOf("alex"), server.getPluginCommand("demo").tabComplete(sender, "demo", arrayOf("")))
    }

    @Test
    fun `commodore gets only the literal nodes of declared commands`() {
        val plugin = start(Demo::class.java)
        val registered = mutableListOf<String>()
        plugin.commandHandler.register(object : Commodore {
            override fun register(command: Command, node: LiteralCommandNode<*>, permissionTest: Predicate<in Player>) {
                registered += "${command.name}:${node.literal}"
            }

            // The one-argument form records nothing, so only calls tied to a Bukkit command count.
            override fun register(node: LiteralCommandNode<*>) {}
        })

        // The alias d is registered as its own literal under the demo command, and undeclared is
        // absent.
        assertEquals(listOf("demo:demo", "demo:d"), registered)
    }

    @Test
    fun `a bootstrap hands enable and disable to its plugin`() {
        // No onLoad call here; enabling alone is enough for init to run.
        val boot = server.loadPlugin(Boot::class.java, "Boot", File(dir, "Boot"), mapOf())
        server.pluginManager.enablePlugin(boot)
        server.pluginManager.disablePlugin(boot)

        assertEquals(listOf("init", "destroy"), boot.plugin().calls)
    }

    @Test
    fun `the version is read from the server's package`() {
        // Taken from the v1_20_R3 package of CraftServer, which maps to 1.20.
        assertEquals(ProtocolVersion.MINECRAFT_1_20, ProtocolVersion.current)
        // This VersionSupport from the version package checks against the current version: 1.19
        // through 1.20 holds it, 1.21 alone does not.
        assertTrue(ServerVersionSupport.ranged(ProtocolVersion.MINECRAFT_1_19, ProtocolVersion.MINECRAFT_1_20).check())
        assertFalse(ServerVersionSupport.single(ProtocolVersion.MINECRAFT_1_21).check())
    }
}
