@file:JvmName("VelocityProtocolVersionKt")

package it.obtetra.futureapi.protocol

/**
 * Computed once on first access, matching Velocity's newest protocol by constant name.
 */
val ProtocolVersion.Companion.current: ProtocolVersion by lazy {
    val max = com.velocitypowered.api.network.ProtocolVersion.MAXIMUM_VERSION

    // Falls back to UNKNOWN when the proxy's newest protocol has no matching constant
    try {
        ProtocolVersion.valueOf(max.name)
    } catch (ignored: Exception) {
        ProtocolVersion.UNKNOWN
    }
}
