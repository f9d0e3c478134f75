/*
 * Factories on VersionSupport's companion that return the ranged or single rule typed as the base
 * class.
 */
package it.obtetra.futureapi.protocol

fun VersionSupport.Companion.ranged(older: ProtocolVersion, newer: ProtocolVersion): VersionSupport {
    return RangedVersionSupport(older, newer)
}

fun VersionSupport.Companion.single(version: ProtocolVersion): VersionSupport {
    return SingleVersionSupport(version)
}
