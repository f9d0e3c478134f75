/*
 * Mutable holder for an optional directory and a base file name, which build turns into a path.
 */
package it.obtetra.futureapi.io

import java.nio.file.Path

data class PathBuilder(var path: Path? = null, var name: String = "")
