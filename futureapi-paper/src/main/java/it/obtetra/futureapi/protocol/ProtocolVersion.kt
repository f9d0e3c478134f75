/*
 * Reads the running server's version from the last segment of its implementation package name,
 * computed once and cached; a suffix matching no ProtocolVersion constant gives UNKNOWN.
 */
package it.obtetra.futureapi.protocol

import org.bukkit.Bukkit

fun serverVersion(): String = Bukkit.getServer().javaClass.packageName.substring(
    Bukkit.getServer().javaClass.packageName.lastIndexOf('.') + 1
)

private val currentVersion: ProtocolVersion by lazy {
    val version = serverVersion()
    try {
        // For a suffix like "v1_16_R3" this yields "1_16", looked up as MINECRAFT_1_16; a suffix
        // without '_' throws here and falls back to UNKNOWN.
        val versionString = version.substring(1, version.lastIndexOf('_'))

        ProtocolVersion.valueOf("MINECRAFT_$versionString")
    } catch (ignored: Exception) {
        ProtocolVersion.UNKNOWN
    }
}
val ProtocolVersion.Companion.current: ProtocolVersion get() = currentVersion
