/*
 * Parses a Json file into memory once, at construction, and serves typed lookups from that tree by
 * dot-separated path. Text values become Components either with MiniMessage alone or via the
 * placeholder parser with an audience, while numbers and booleans are returned as the parser
 * stored them. Single lookups give an empty optional for an absent key, and list lookups give an
 * empty list.
 */
package it.obtetra.futureapi.config.formats;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.json.FancyJsonWriter;
import com.electronwill.nightconfig.json.JsonFormat;

import it.obtetra.futureapi.config.ConfigurationFile;
import it.obtetra.futureapi.placeholder.Placeholders;
import it.obtetra.futureapi.utils.Lazy;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.jetbrains.annotations.Nullable;

public class JsonConfigurationFile implements ConfigurationFile {

    /**
     * Shared by all instances and obtained through Lazy from JsonFormat.fancyInstance; the writer
     * type in its signature does not matter here, because this class only creates parsers.
     */
    private static final Lazy<JsonFormat<FancyJsonWriter>> FORMAT = Lazy.by(JsonFormat::fancyInstance);
    private final Path path;
    private final String name;
    private final Config data;

    public JsonConfigurationFile(final Path path, final String name) {
        this.path = path;
        this.name = name;
        // Needs path and name assigned first, because toFile builds the file from them; if the
        // file is missing it is created empty, so all lookups then find nothing.
        this.data = FORMAT.get().createParser().parse(toFile(), FileNotFoundAction.CREATE_EMPTY);
    }

    @Override
    public String name() {
        return this.name;
    }

    @Override
    public Path path() {
        return this.path;
    }

    @Override
    public String extension() {
        return "json";
    }

    @Override
    public Optional<Component> string(final String path) {
        Optional<String> string = data.getOptional(path);
        // Only MiniMessage turns the text into a Component here; the placeholder parser is not
        // involved.
        return string.map(s -> MiniMessage.miniMessage().deserialize(s));
    }

    @Override
    public Optional<Component> string(String path, @Nullable Audience audience) {
        Optional<String> string = data.getOptional(path);
        // A null audience is allowed and goes to the placeholder parser as is, along with the raw
        // string.
        return string.map(s -> Placeholders.instance.get().parse(s, audience));
    }

    @Override
    public OptionalInt integer(String path) {
        return data.getOptionalInt(path);
    }

    @Override
    public OptionalDouble real(String path) {
        Optional<Number> value = data.getOptional(path);
        // Converts the boxed Optional into the OptionalDouble the interface returns, so a whole
        // number such as 2 gives 2.0, and a missing key stays empty.
        return value.map(n -> OptionalDouble.of(n.doubleValue())).orElseGet(OptionalDouble::empty);
    }

    @Override
    public Optional<Boolean> bool(String path) {
        return data.getOptional(path);
    }

    @Override
    public List<Component> strings(String path) {
        // The default List.of() covers an absent key, giving an empty list of Components.
        List<String> strings = data.getOrElse(path, List.of());
        return strings.stream().map(s -> MiniMessage.miniMessage().deserialize(s)).toList();
    }

    @Override
    public List<Component> strings(String path, @Nullable Audience audience) {
        List<String> strings = data.getOrElse(path, List.of());
        return strings.stream().map(s -> Placeholders.instance.get().parse(s, audience)).toList();
    }

    @Override
    public List<Integer> integers(String path) {
        return data.getOrElse(path, List.of());
    }

    @Override
    public List<Double> reals(String path) {
        List<Number> values = data.getOrElse(path, List.of());
        // Whole and fractional entries both become doubles, e.g. [3, 0.5] gives [3.0, 0.5]; the
        // returned list is unmodifiable.
        return values.stream().map(Number::doubleValue).toList();
    }

    @Override
    public List<Boolean> booleans(String path) {
        return data.getOrElse(path, List.of());
    }
}
