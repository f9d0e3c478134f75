package it.obtetra.futureapi

import org.slf4j.Logger

/**
 * A platform's entry point that hands the plugin's lifetime to the plugin it holds.
 */
interface Bootstrap<P : Plugin> {
    fun plugin(): P

    fun logger(): Logger
}
