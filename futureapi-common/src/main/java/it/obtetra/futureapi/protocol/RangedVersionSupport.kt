/*
 * Accepts a protocol version that lies between two bounds, checked with inclusive OrEqual
 * comparisons.
 */
package it.obtetra.futureapi.protocol

data class RangedVersionSupport(val older: ProtocolVersion, val newer: ProtocolVersion) : VersionSupport() {
    override fun isSupported(other: ProtocolVersion): Boolean {
        // Both checks always run because `and` does not short-circuit.
        return older.isBeforeOrEqual(other) and newer.isAfterOrEqual(other)
    }
}
