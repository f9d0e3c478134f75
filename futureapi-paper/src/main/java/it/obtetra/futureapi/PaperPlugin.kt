package it.obtetra.futureapi

import it.obtetra.futureapi.commands.CommandHandler
import it.obtetra.futureapi.io.FileManager
import it.obtetra.futureapi.protocol.ProtocolVersion
import it.obtetra.futureapi.protocol.current
import me.lucko.commodore.CommodoreProvider
import org.bukkit.Bukkit
import org.bukkit.plugin.java.JavaPlugin
import org.slf4j.Logger

abstract class PaperPlugin : JavaPlugin(), Plugin {
    override val logger: Logger = slF4JLogger

    override lateinit var fileManager: FileManager

    val commandHandler: CommandHandler by lazy { CommandHandler(this) }

    final override fun onDisable() {
        this.destroy()
    }
    /**
     * When the running version is not supported, fileManager is never assigned, so reading it
     * afterwards throws, and onEnable disables the plugin before init.
     */
    final override fun onLoad() {
        val version = ProtocolVersion.current
        if (!this.versionSupport.isSupported(version)) {
            logger.error("$name does not support this version! ($version)")
            return
        }
        this.fileManager = FileManager(this.dataFolder.toPath())
    }

    final override fun onEnable() {
        // A plugin can only be disabled once the server has enabled it.
        if (!this::fileManager.isInitialized) {
            logger.info("Disabling the plugin.")
            Bukkit.getPluginManager().disablePlugin(this)
            return
        }
        Bukkit.getPluginManager().registerEvents(this.commandHandler, this)
        // init runs first, so any commands it registers on commandHandler are already in the tree
        // when the nodes are handed to Commodore.
        this.init()
        // Register brigadier if it is supported in this server
        if(CommodoreProvider.isSupported()) {
            this.commandHandler.register(CommodoreProvider.getCommodore(this))
        }
    }
}
