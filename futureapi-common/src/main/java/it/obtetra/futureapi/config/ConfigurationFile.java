package it.obtetra.futureapi.config;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.jetbrains.annotations.Nullable;

/**
 * Read-only view of one configuration file. Each typed getter has a plain form and an audience
 * form, and the audience forms of the numeric, boolean and list getters are built on string(path,
 * audience).
 */
public interface ConfigurationFile extends Cloneable {
    /**
     * Interface fields are implicitly static and final, so all implementations share this
     * serializer. It drops all styling, so parsing sees only the text.
     */
    PlainTextComponentSerializer plainText = PlainTextComponentSerializer.plainText();

    /**
     * Get the file name, without extension
     *
     * @return the file name
     */
    String name();

    /**
     * Get the file path
     *
     * @return the file path
     */
    Path path();

    /**
     * Get the file extension
     *
     * @return the file extension
     */
    String extension();

    /**
     * Get the file as {@link File}
     *
     * @return the file
     */
    default File toFile() {
        // path() is the directory and name() has no extension, so the two are joined here. For
        // example, directory plugins/demo, name "messages" and extension "yml" give
        // plugins/demo/messages.yml.
        return new File(path().toFile(), String.format("%s.%s", name(), extension()));
    }

    /**
     * Get a string from the configuration file
     *
     * @param path the path to the string (separated by dots)
     * @return the string, or an empty optional if not found
     */
    Optional<Component> string(String path);

    /**
     * Get a string from the configuration file
     *
     * @param path the path to the string (separated by dots)
     * @param def  the default value
     * @return the string, or the default value if not found
     */
    default Component string(String path, String def) {
        // The default is wrapped as literal text and not run through MiniMessage, so any tags in
        // it are shown as typed.
        return string(path).orElse(Component.text(def));
    }

    /**
     * Get a string from the configuration file
     *
     * @param path the path to the string (separated by dots)
     * @param audience the audience to use
     * @return the string with placeholders parsed, or an empty optional if not found
     */
    Optional<Component> string(String path, @Nullable Audience audience);

    /**
     * Get a string from the configuration file
     *
     * @param path the path to the string (separated by dots)
     * @param audience the audience to use
     * @param def  the default value
     * @return the string, or the default value if not found
     */
    default Component string(String path, @Nullable Audience audience, String def) {
        // As above, the default skips placeholder parsing and MiniMessage.
        return string(path, audience).orElse(Component.text(def));
    }

    /**
     * Get an integer from the configuration file
     *
     * @param path the path to the integer (separated by dots)
     * @return the integer, or an empty optional if not found
     */
    OptionalInt integer(String path);

    /**
     * Get an integer from the configuration file
     *
     * @param path the path to the integer (separated by dots)
     * @param def  the default value
     * @return the integer, or the default value if not found
     */
    default int integer(String path, int def) {
        return integer(path).orElse(def);
    }

    /**
     * Get an integer from the configuration file
     *
     * @param path the path to the integer (separated by dots)
     * @param audience the audience to use
     * @return the integer, or an empty optional if not found
     */
    default OptionalInt integer(String path, @Nullable Audience audience) {
        // The value is read as text, resolved for the audience, flattened to plain text and only
        // then parsed, so a placeholder that resolves to "42" gives 42. Text that is not a whole
        // integer, including surrounding spaces, throws NumberFormatException instead of returning
        // empty.
        return string(path, audience)
                .map(c -> OptionalInt.of(Integer.parseInt(plainText.serialize(c))))
                .orElseGet(OptionalInt::empty);
    }

    /**
     * Get an integer from the configuration file
     *
     * @param path the path to the integer (separated by dots)
     * @param audience the audience to use
     * @param def  the default value
     * @return the integer, or the default value if not found
     */
    default Integer integer(String path, @Nullable Audience audience, int def) {
        return integer(path, audience).orElse(def);
    }

    /**
     * Get a double from the configuration file
     *
     * @param path the path to the double (separated by dots)
     * @return the double, or an empty optional if not found
     */
    OptionalDouble real(String path);

    /**
     * Get a double from the configuration file
     *
     * @param path the path to the double (separated by dots)
     * @param def  the default value
     * @return the double, or the default value if not found
     */
    default Double real(String path, double def) {
        return real(path).orElse(def);
    }

    /**
     * Get a double from the configuration file
     *
     * @param path the path to the double (separated by dots)
     * @param audience the audience to use
     * @return the double, or an empty optional if not found
     */
    default OptionalDouble real(String path, @Nullable Audience audience) {
        // This follows the same flow as integer(path, audience). Text that Double.parseDouble
        // cannot read throws NumberFormatException instead of returning empty.
        return string(path, audience)
                .map(c -> OptionalDouble.of(Double.parseDouble(plainText.serialize(c))))
                .orElseGet(OptionalDouble::empty);
    }

    /**
     * Get a double from the configuration file
     *
     * @param path the path to the double (separated by dots)
     * @param audience the audience to use
     * @param def  the default value
     * @return the double, or the default value if not found
     */
    default Double real(String path, @Nullable Audience audience, double def) {
        return real(path, audience).orElse(def);
    }

    /**
     * Get a boolean from the configuration file
     *
     * @param path the path to the boolean (separated by dots)
     * @return the boolean, or an empty optional if not found
     */
    Optional<Boolean> bool(String path);

    /**
     * Get a boolean from the configuration file
     *
     * @param path the path to the boolean (separated by dots)
     * @param def  the default value
     * @return the boolean, or the default value if not found
     */
    default Boolean bool(String path, boolean def) {
        return bool(path).orElse(def);
    }

    /**
     * Get a boolean from the configuration file
     *
     * @param path the path to the boolean (separated by dots)
     * @param audience the audience to use
     * @return the boolean, or an empty optional if not found
     */
    default Optional<Boolean> bool(String path, @Nullable Audience audience) {
        // Boolean.parseBoolean never throws: only "true" in any letter case gives true, and any
        // other text, such as "yes", gives false.
        return string(path, audience).map(c -> Boolean.parseBoolean(plainText.serialize(c)));
    }

    /**
     * Get a boolean from the configuration file
     *
     * @param path the path to the boolean (separated by dots)
     * @param audience the audience to use
     * @param def  the default value
     * @return the boolean, or the default value if not found
     */
    default Boolean bool(String path, @Nullable Audience audience, boolean def) {
        return bool(path, audience).orElse(def);
    }

    /**
     * Get a list of strings from the configuration file
     *
     * @param path the path to the list (separated by dots)
     * @return the list of strings
     */
    List<Component> strings(String path);

    /**
     * Get a list of strings from the configuration file
     *
     * @param path the path to the list (separated by dots)
     * @param audience the audience to use
     * @return the list of strings with placeholders parsed
     */
    List<Component> strings(String path, @Nullable Audience audience);

    /**
     * Get a list of integers from the configuration file
     *
     * @param path the path to the list (separated by dots)
     * @return the list of integers
     */
    List<Integer> integers(String path);

    /**
     * Get a list of integers from the configuration file
     *
     * @param path the path to the list (separated by dots)
     * @param audience the audience to use
     * @return the list of integers
     */
    default List<Integer> integers(String path, @Nullable Audience audience) {
        // Each element is flattened and parsed as in integer(path, audience), so one bad element
        // makes the whole call throw. The result of toList() is unmodifiable.
        return strings(path, audience).stream().map(c -> Integer.parseInt(plainText.serialize(c))).toList();
    }

    /**
     * Get a list of reals from the configuration file
     *
     * @param path the path to the list (separated by dots)
     * @return the list of reals
     */
    List<Double> reals(String path);

    /**
     * Get a list of reals from the configuration file
     *
     * @param path the path to the list (separated by dots)
     * @param audience the audience to use
     * @return the list of reals
     */
    default List<Double> reals(String path, @Nullable Audience audience) {
        // Elements are parsed as in real(path, audience), and one bad element throws for the whole
        // list.
        return strings(path, audience).stream().map(c -> Double.parseDouble(plainText.serialize(c))).toList();
    }

    /**
     * Get a list of booleans from the configuration file
     *
     * @param path the path to the list (separated by dots)
     * @return the list of booleans
     */
    List<Boolean> booleans(String path);

    /**
     * Get a list of booleans from the configuration file
     *
     * @param path the path to the list (separated by dots)
     * @param audience the audience to use
     * @return the list of booleans
     */
    default List<Boolean> booleans(String path, @Nullable Audience audience) {
        // Any element other than "true" becomes false, never an error.
        return strings(path, audience).stream().map(c -> Boolean.parseBoolean(plainText.serialize(c))).toList();
    }
}
