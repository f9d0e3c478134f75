/*
 * Each getter pair has a relative form that resolves the path under the data folder and a form
 * with an absolute flag, and both end in the same cache lookup, which parses the file only when no
 * entry exists for it. A cached instance keeps the values read when it was built, so later edits
 * on disk are not seen until its entry is dropped.
 */
package it.obtetra.futureapi.config;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import it.obtetra.futureapi.config.formats.HoconConfigurationFile;
import it.obtetra.futureapi.config.formats.JsonConfigurationFile;
import it.obtetra.futureapi.config.formats.TomlConfigurationFile;
import it.obtetra.futureapi.config.formats.YamlConfigurationFile;

import java.nio.file.Path;
import java.util.Objects;

/**
 * Hands out parsed configuration files and reuses them through a cache keyed by the file on disk:
 * the resolved directory, the file name and the format's extension.
 */
public class FileManager {
    private final Path dataFolder;

    /**
     * The cache of all loaded files
     */
    protected final Cache<Path, ConfigurationFile> FILES;

    public FileManager(Path dataFolder) {
        this.dataFolder = dataFolder;
        // At most 1,000 files are held, and soft values let the garbage collector drop entries
        // under memory pressure, after which the next request parses that file again.
        this.FILES = Caffeine.newBuilder().maximumSize(1_000).softValues().build();
    }

    /**
     * Combines directory and name with Objects.hash; the cache is keyed by the full file path, not
     * by this number.
     */
    public static int fileHash(Path path, String name) {
        return Objects.hash(path, name);
    }

    public ConfigurationFile toml(Path path, String name) { return this.toml(path, name, false); }
    public ConfigurationFile toml(Path path, String name, boolean absolute) {
        // With absolute false the path goes under dataFolder, e.g. data folder /srv/data and path
        // lang give /srv/data/lang; an absolute path still resolves to itself.
        Path full = absolute ? path : dataFolder.resolve(path);
        // The key ends in the extension the class reports, so it names the same file that toFile
        // opens; the loader ignores the key and captures full and name.
        return FILES.get(full.resolve(name + ".toml"), k -> new TomlConfigurationFile(full, name));
    }
    public ConfigurationFile yaml(Path path, String name) { return this.yaml(path, name, false); }
    public ConfigurationFile yaml(Path path, String name, boolean absolute) {
        Path full = absolute ? path : dataFolder.resolve(path);
        return FILES.get(full.resolve(name + ".yml"), k -> new YamlConfigurationFile(full, name));
    }
    public ConfigurationFile hocon(Path path, String name) { return this.hocon(path, name, false); }
    public ConfigurationFile hocon(Path path, String name, boolean absolute) {
        Path full = absolute ? path : dataFolder.resolve(path);
        return FILES.get(full.resolve(name + ".conf"), k -> new HoconConfigurationFile(full, name));
    }
    public ConfigurationFile json(Path path, String name) { return this.json(path, name, false); }
    public ConfigurationFile json(Path path, String name, boolean absolute) {
        Path full = absolute ? path : dataFolder.resolve(path);
        return FILES.get(full.resolve(name + ".json"), k -> new JsonConfigurationFile(full, name));
    }

}
