/*
 * Base for version acceptance rules; the empty companion lets factory extensions attach here.
 */
package it.obtetra.futureapi.protocol

abstract class VersionSupport {
    abstract fun isSupported(other: ProtocolVersion): Boolean
    companion object
}
