/*
 * Loads and saves serializable values as JSON, YAML, TOML or HOCON files, keeping each decoded or
 * written value in one shared concurrent cache keyed by path. Each format-named loader builds a
 * path with a PathBuilder and passes it with base to resolve. It then returns the cached object if
 * there is one, else decodes the file, else writes the given default. The w-suffixed variants
 * overwrite the file and replace the cache entry. clear sends every later load back to disk.
 */
package it.obtetra.futureapi.io

import com.akuleshov7.ktoml.Toml
import com.akuleshov7.ktoml.TomlIndentation
import com.akuleshov7.ktoml.TomlInputConfig
import com.akuleshov7.ktoml.TomlOutputConfig
import com.charleskorn.kaml.PolymorphismStyle
import com.charleskorn.kaml.Yaml
import com.charleskorn.kaml.YamlConfiguration
import com.typesafe.config.ConfigFactory
import com.typesafe.config.ConfigParseOptions
import com.typesafe.config.ConfigSyntax
import java.nio.file.Files
import java.nio.file.Path
import kotlin.text.Charsets
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.hocon.Hocon
import kotlinx.serialization.hocon.decodeFromConfig
import kotlinx.serialization.hocon.encodeToConfig
import kotlinx.serialization.json.Json

class FileManager(val base: Path) {

    /**
     * Holds the last value decoded or written per path; within this class only clear removes
     * entries, so edits made on disk after a path's first load go unseen until then.
     */
    @PublishedApi
    internal val cache = java.util.concurrent.ConcurrentHashMap<Path, Any>()

    /**
     * Returns null for a missing file instead of throwing, which the loaders use to pick the
     * write-default branch; bytes decode as UTF-8, matching the default charset of
     * Files.writeString.
     */
    fun read(path: Path): String? =
        if (Files.exists(path)) String(Files.readAllBytes(path), Charsets.UTF_8) else null

    /**
     * A cache hit skips the deserializer; the cast checks only the erased class of T, so a path
     * cached under another type fails here or later at use.
     */
    inline fun <reified T : Any> read(path: Path, deserializer: (String) -> T): T? {
        val content = cache[key(path)]
        return if (content != null) {
            content as T
        } else {
            read(path)?.let {
                val data = deserializer(it)
                cache[key(path)] = data
                data
            }
        }
    }

    val json =
        Json {
            prettyPrint = true
            // Extra keys in a file are skipped, but a field missing from the file still fails
            // decoding unless its property has a default.
            ignoreUnknownKeys = true
        }

    inline fun <reified T : Any> json(
        default: T,
        builder: (PathBuilder) -> Unit
    ): T {
        val path = resolve(base, build(PathBuilder().apply(builder), Format.JSON))

        // Order is cache, then file, then default: on a first run with no file, default is
        // encoded, written and cached, and later calls return that same instance.
        val content = cache[key(path)]
        if (content != null) {
            return content as T
        } else {
            // A decode failure throws out before anything is cached, so the bad file stays and no
            // default is written.
            read(path)?.let {
                return json.decodeFromString<T>(it).also {
                    cache[key(path)] = it
                }
            }
        }

        val data = json.encodeToString(default)
        // Files.writeString does not create directories, so missing parents are made first.
        if (!Files.exists(path.parent)) Files.createDirectories(path.parent)
        Files.writeString(path, data)
        cache[key(path)] = default
        return default
    }

    /**
     * Tag style writes a polymorphic value's type as a YAML tag.
     */
    val yaml =
        Yaml(
            configuration = YamlConfiguration(polymorphismStyle = PolymorphismStyle.Tag)
        )

    @OptIn(ExperimentalSerializationApi::class)
    inline fun <reified T : Any> yaml(
        default: T,
        builder: (PathBuilder) -> Unit
    ): T {
        val path = resolve(base, build(PathBuilder().apply(builder), Format.YAML))

        val content = cache[key(path)]
        if (content != null) {
            return content as T
        } else {
            read(path)?.let {
                return yaml.decodeFromString<T>(it).also {
                    cache[key(path)] = it
                }
            }
        }


        val data = yaml.encodeToString(default)
        if (!Files.exists(path.parent)) Files.createDirectories(path.parent)
        Files.writeString(path, data)
        cache[key(path)] = default
        return default
    }

    /**
     * allowEmptyToml lets an empty file decode rather than fail.
     */
    val toml =
        Toml(
            inputConfig = TomlInputConfig(
                ignoreUnknownNames = true,
                allowEmptyValues = false,
                allowNullValues = true,
                allowEmptyToml = true,
                allowEscapedQuotesInLiteralStrings = true,
            ),
            outputConfig = TomlOutputConfig(TomlIndentation.FOUR_SPACES)
        )

    @OptIn(ExperimentalSerializationApi::class)
    inline fun <reified T : Any> toml(
        default: T,
        builder: (PathBuilder) -> Unit
    ): T {
        val path = resolve(base, build(PathBuilder().apply(builder), Format.TOML))

        val content = cache[key(path)]
        if (content != null) {
            return content as T
        } else {
            read(path)?.let {
                return toml.decodeFromString<T>(it).also {
                    cache[key(path)] = it
                }
            }
        }

        val data = toml.encodeToString(default)
        if (!Files.exists(path.parent)) Files.createDirectories(path.parent)
        Files.writeString(path, data)
        cache[key(path)] = default
        return default
    }

    val hocon: ConfigParseOptions =
        ConfigParseOptions
            .defaults()
            .setAllowMissing(true)
            .setSyntax(ConfigSyntax.CONF)

    @OptIn(ExperimentalSerializationApi::class)
    inline fun <reified T : Any> hocon(
        default: T,
        builder: (PathBuilder) -> Unit
    ): T {
        val path = resolve(base, build(PathBuilder().apply(builder), Format.HOCON))

        val content = cache[key(path)]
        if (content != null) {
            return content as T
        } else {
            read(path)?.let {
                // Hocon decodes from a Config, not a string, so the text is parsed with these
                // options first.
                val cached = Hocon.decodeFromConfig<T>(ConfigFactory.parseString(it, hocon))
                cache[key(path)] = cached
                return cached
            }
        }

        val data = Hocon.encodeToConfig(default).root().render()
        if (!Files.exists(path.parent)) Files.createDirectories(path.parent)
        Files.writeString(path, data)
        cache[key(path)] = default
        return default
    }

    /**
     * Encodes before touching disk, so a serializer failure leaves both file and cache unchanged.
     */
    inline fun <T : Any> write(path: Path, data: T, serializer: (T) -> String): T {
        val raw = serializer(data)
        if (!Files.exists(path.parent)) Files.createDirectories(path.parent)
        Files.writeString(path, raw)
        cache[key(path)] = data
        return data
    }

    /**
     * Overwrites unconditionally, so a following json call for the same path returns data from the
     * cache without rereading.
     */
    inline fun <reified T : Any> jsonw(data: T, builder: (PathBuilder) -> Unit): T {
        val path = resolve(base, build(PathBuilder().apply(builder), Format.JSON))

        val raw = json.encodeToString(data)
        if (!Files.exists(path.parent)) Files.createDirectories(path.parent)
        Files.writeString(path, raw)
        cache[key(path)] = data
        return data
    }

    @OptIn(ExperimentalSerializationApi::class)
    inline fun <reified T : Any> yamlw(data: T, builder: (PathBuilder) -> Unit): T {
        val path = resolve(base, build(PathBuilder().apply(builder), Format.YAML))

        val raw = yaml.encodeToString(data)
        if (!Files.exists(path.parent)) Files.createDirectories(path.parent)
        Files.writeString(path, raw)
        cache[key(path)] = data
        return data
    }

    @OptIn(ExperimentalSerializationApi::class)
    inline fun <reified T : Any> tomlw(data: T, builder: (PathBuilder) -> Unit): T {
        val path = resolve(base, build(PathBuilder().apply(builder), Format.TOML))

        val raw = toml.encodeToString(data)
        if (!Files.exists(path.parent)) Files.createDirectories(path.parent)
        Files.writeString(path, raw)
        cache[key(path)] = data
        return data
    }

    @OptIn(ExperimentalSerializationApi::class)
    inline fun <reified T: Any> hoconw(data: T, builder: (PathBuilder) -> Unit): T {
        val path = resolve(base, build(PathBuilder().apply(builder), Format.HOCON))

        val raw = Hocon.encodeToConfig(data).root().render()
        if (!Files.exists(path.parent)) Files.createDirectories(path.parent)
        Files.writeString(path, raw)
        cache[key(path)] = data
        return data
    }

    /**
     * The key is the path itself, so relative and absolute spellings of one file get separate entries.
     */
    @PublishedApi
    internal fun key(path: Path) = path

    /**
     * Files are left as they are; each path is read again on its next load.
     */
    fun clear() {
        cache.clear()
    }
}
