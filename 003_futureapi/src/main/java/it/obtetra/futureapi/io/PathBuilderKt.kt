package it.obtetra.futureapi.io

import java.nio.file.Path

fun Path.resolve(other: Path): Path = this.resolve(other)
/**
 * The file name is name, a dot, then format's string form. An empty name yields a file name
 * starting with the dot.
 */
fun PathBuilder.build(format: Format): Path = path?.resolve("$name.$format") ?: Path.of("$name.$format")
