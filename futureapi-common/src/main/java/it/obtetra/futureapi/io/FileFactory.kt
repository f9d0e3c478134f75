package it.obtetra.futureapi.io

/**
 * A generic file factory.
 */
interface FileFactory<T> {
    /**
     * Creates a new file instance.
     */
    operator fun invoke(): T
}
