/*
 * Adds format constants to Format's companion; each getter builds a new Format from its short
 * string on every access.
 */
package it.obtetra.futureapi.io

val Format.Companion.JSON
    get() = Format("json")

val Format.Companion.HOCON
    get() = Format("conf")

val Format.Companion.YAML
    get() = Format("yml")

val Format.Companion.TOML
    get() = Format("toml")
