package it.obtetra.futureapi

import it.obtetra.futureapi.io.FileManager
import it.obtetra.futureapi.protocol.VersionSupport
import org.slf4j.Logger

/**
 * Implemented per platform; exposes logger, version support and file manager, with init and
 * destroy bracketing the plugin's lifetime.
 */
interface Plugin {

    /**
     * Global logger.
     *
     * This parameter contains the global logger for this platform.
     * The actual implementation is platform-specific.
     */
    val logger: Logger

    /**
     * Version support.
     *
     * This parameter contains the platform specific version support.
     */
    val versionSupport: VersionSupport

    /**
     * The plugin's file manager.
     */
    val fileManager: FileManager

    /**
     * Initializes the plugin.
     */
    fun init()

    /**
     * Destroy the plugin.
     */
    fun destroy()

}
