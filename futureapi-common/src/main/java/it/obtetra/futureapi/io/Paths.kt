/*
 * Path helpers: build appends the format to the builder's name and resolves the result under the
 * builder's directory.
 */
package it.obtetra.futureapi.io

import java.nio.file.Path

fun resolve(base: Path, other: Path): Path = base.resolve(other)
/**
 * When path is null, the result is a bare relative file name.
 */
fun build(builder: PathBuilder, format: Format): Path =
    builder.path?.resolve("${builder.name}.$format") ?: Path.of("${builder.name}.$format")
