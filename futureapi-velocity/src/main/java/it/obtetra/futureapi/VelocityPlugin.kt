package it.obtetra.futureapi

import com.velocitypowered.api.event.Subscribe
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent
import com.velocitypowered.api.proxy.ProxyServer
import it.obtetra.futureapi.io.FileManager
import it.obtetra.futureapi.protocol.ProtocolVersion
import it.obtetra.futureapi.protocol.current
import org.slf4j.Logger
import java.nio.file.Path

abstract class VelocityPlugin(
    val proxy: ProxyServer,
    override val logger: Logger,
    private val dataFolder: Path
) : Plugin {
    /**
     * Assigned only after the version check passes; reading it when the version is unsupported
     * throws.
     */
    override lateinit var fileManager: FileManager

    @Subscribe
    fun onProxyInitialize(event: ProxyInitializeEvent) {
        // Registered before the version check, so destroy() still runs on shutdown after the
        // plugin disabled itself; onProxyShutdown is no @Subscribe method, so it runs only once.
        proxy.eventManager.register(this, ProxyShutdownEvent::class.java) { onProxyShutdown(it) }

        val version = ProtocolVersion.current

        if(!versionSupport.isSupported(version)) {
            logger.error("The plugin does not support this version! ($version)")
            logger.info("Disabling the plugin.")
            // Leaves fileManager unset and skips init().
            return
        }

        fileManager = FileManager(dataFolder)

        init()
    }

    fun onProxyShutdown(event: ProxyShutdownEvent) {
        destroy()
    }
}
