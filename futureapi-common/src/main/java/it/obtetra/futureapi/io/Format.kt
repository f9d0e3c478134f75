package it.obtetra.futureapi.io

/**
 * Wraps a file extension, which toString prints bare.
 */
data class Format(val extension: String) {
    companion object;

    override fun toString() = extension
}
