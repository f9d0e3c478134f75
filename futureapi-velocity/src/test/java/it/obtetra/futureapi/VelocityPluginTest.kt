/*
 * Tests VelocityPlugin on a proxy whose newest version is 1.21.4. Demo counts inits, destroys and
 * command runs, and registers hello, alias hi, with meta built from its builder; Outdated only
 * supports 1.8. runProxy registers the plugin as listener, fires the initialize event, runs each
 * line to completion and fires the shutdown event.
 */
package it.obtetra.futureapi

import com.mojang.brigadier.tree.LiteralCommandNode
import com.velocitypowered.api.command.BrigadierCommand
import com.velocitypowered.api.command.CommandMeta
import com.velocitypowered.api.command.CommandSource
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent
import com.velocitypowered.api.proxy.ProxyServer
import it.obtetra.futureapi.commands.command
import it.obtetra.futureapi.commands.meta
import it.obtetra.futureapi.protocol.ProtocolVersion
import it.obtetra.futureapi.protocol.VersionSupport
import it.obtetra.futureapi.protocol.current
import it.obtetra.futureapi.protocol.single
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import org.slf4j.helpers.NOPLogger
import java.nio.file.Path

open class Demo(proxy: ProxyServer, dataFolder: Path) : VelocityPlugin(proxy, NOPLogger.NOP_LOGGER, dataFolder) {
    override val versionSupport = VersionSupport.single(ProtocolVersion.MINECRAFT_1_21_4)
    var inits = 0
    var destroys = 0
    var runs = 0
    /**
     * Set only by init, so reading it in the Outdated test would throw.
     */
    lateinit var meta: CommandMeta

    override fun init() {
        inits++
        val hello = command<CommandSource>("hello") {
            aliases = listOf("hi")
            // Returns the updated count as the command's result; "hello" then "hi" leave runs at
            // 2.
            executes { ++runs }
        }
        meta = hello.meta(this)
        @Suppress("UNCHECKED_CAST")
        proxy.commandManager.register(meta, BrigadierCommand(hello.build() as LiteralCommandNode<CommandSource>))
    }

    override fun destroy() {
        destroys++
    }
}

class Outdated(proxy: ProxyServer, dataFolder: Path) : Demo(proxy, dataFolder) {
    /**
     * 1.8 differs from the proxy's 1.21.4, so this plugin is unsupported.
     */
    override val versionSupport = VersionSupport.single(ProtocolVersion.MINECRAFT_1_8)
}

class VelocityPluginTest {
    @TempDir
    lateinit var dir: Path
    /**
     * Each test instance gets its own proxy, so registrations don't carry over.
     */
    private val proxy = ProxyServer()

    private fun runProxy(plugin: Demo, vararg lines: String) {
        proxy.eventManager.register(plugin, plugin)
        proxy.eventManager.fire(ProxyInitializeEvent())
        // join waits for each command, so runs is final before the shutdown event and the
        // assertions.
        lines.forEach { proxy.commandManager.executeAsync(proxy.consoleCommandSource, it).join() }
        proxy.eventManager.fire(ProxyShutdownEvent())
    }

    @Test
    fun `a supported plugin inits once, registers its command with meta and is destroyed once`() {
        val plugin = Demo(proxy, dir)
        runProxy(plugin, "hello", "hi")

        assertEquals(ProtocolVersion.MINECRAFT_1_21_4, ProtocolVersion.current)
        assertEquals(1, plugin.inits)
        assertEquals(dir, plugin.fileManager.base)
        // The name comes first, then the aliases.
        assertEquals(listOf("hello", "hi"), plugin.meta.aliases.toList())
        assertSame(plugin, plugin.meta.plugin)
        assertEquals(2, plugin.runs)
        assertEquals(1, plugin.destroys)
    }

    @Test
    fun `an unsupported plugin does not init and is still destroyed once`() {
        val plugin = Outdated(proxy, dir)
        runProxy(plugin)

        assertEquals(0, plugin.inits)
        // destroy runs on shutdown even though init was skipped.
        assertEquals(1, plugin.destroys)
    }
}
