/*
 * Tests FileManager on real files in a temporary folder. Each of the four formats writes its
 * default and reads back an edit, and the cache holds until clear. Paths with equal hash codes
 * stay apart, and a file that fails to parse is left untouched.
 */
package it.obtetra.futureapi.io

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

@Serializable
data class Settings(val greeting: String, val count: Int)

class FileManagerTest {
    @TempDir
    lateinit var dir: Path

    @Test
    fun `each format writes its default, then a new manager reads the edited file`() {
        val formats: Map<String, (FileManager) -> Settings> = mapOf(
            "json" to { files -> files.json(Settings("hello", 1)) { it.name = "s" } },
            "yml" to { files -> files.yaml(Settings("hello", 1)) { it.name = "s" } },
            "toml" to { files -> files.toml(Settings("hello", 1)) { it.name = "s" } },
            "conf" to { files -> files.hocon(Settings("hello", 1)) { it.name = "s" } },
        )
        for ((extension, read) in formats) {
            // s.<extension> does not exist yet, so the call writes the default and returns it.
            assertEquals(Settings("hello", 1), read(FileManager(dir)))
            val file = dir.resolve("s.$extension")
            Files.writeString(file, Files.readString(file).replace("hello", "howdy"))
            // A new FileManager starts with an empty cache, so this read goes to the edited file.
            assertEquals(Settings("howdy", 1), read(FileManager(dir)), extension)
        }
    }

    @Test
    fun `the cache holds until clear, and a w-call replaces file and cache in a nested folder`() {
        val files = FileManager(dir)
        // The file lands at dir/a/b/s.json, two folders below the base.
        val builder: (PathBuilder) -> Unit = { it.path = Path.of("a", "b"); it.name = "s" }
        assertEquals(Settings("hello", 1), files.json(Settings("hello", 1), builder))
        Files.writeString(dir.resolve("a/b/s.json"), """{"greeting": "edited", "count": 1}""")

        // Same manager, so the cached value wins over the edit on disk.
        assertEquals(Settings("hello", 1), files.json(Settings("hello", 1), builder))
        files.clear()
        assertEquals(Settings("edited", 1), files.json(Settings("hello", 1), builder))

        files.jsonw(Settings("new", 2), builder)
        assertEquals(Settings("new", 2), files.json(Settings("hello", 1), builder))
        files.clear()
        // After clear the value still reads back, so jsonw wrote the file as well as the cache.
        assertEquals(Settings("new", 2), files.json(Settings("hello", 1), builder))
    }

    @Test
    fun `files whose path strings share a hash stay apart`() {
        // "Aa" and "BB" hash alike: 65*31+97 and 66*31+66 are both 2112, and the rest of the two
        // paths match.
        assertEquals(dir.resolve("Aa.json").toString().hashCode(), dir.resolve("BB.json").toString().hashCode())
        val files = FileManager(dir)
        files.json(Settings("a", 1)) { it.name = "Aa" }

        assertEquals(Settings("b", 1), files.json(Settings("b", 1)) { it.name = "BB" })
    }

    @Test
    fun `a file that does not parse throws and is left as it was`() {
        Files.writeString(dir.resolve("s.json"), "{ broken")

        assertThrows(SerializationException::class.java) { FileManager(dir).json(Settings("hello", 1)) { it.name = "s" } }
        // The default was not written over the broken text.
        assertEquals("{ broken", Files.readString(dir.resolve("s.json")))
    }
}
