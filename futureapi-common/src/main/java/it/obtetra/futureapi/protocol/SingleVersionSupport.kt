/*
 * Accepts only the very same ProtocolVersion instance, compared by reference (===).
 */
package it.obtetra.futureapi.protocol

data class SingleVersionSupport(val version: ProtocolVersion) : VersionSupport() {
    override fun isSupported(other: ProtocolVersion): Boolean {
        return version === other
    }
}
