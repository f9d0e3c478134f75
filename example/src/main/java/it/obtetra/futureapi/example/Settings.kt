package it.obtetra.futureapi.example

import kotlinx.serialization.Serializable

/**
 * The example plugins' settings, written with these defaults on first run.
 */
@Serializable
data class Settings(val greeting: String = "Hello", val names: List<String> = listOf("alex", "steve"))
