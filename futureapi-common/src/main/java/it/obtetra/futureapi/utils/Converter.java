package it.obtetra.futureapi.utils;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import it.obtetra.futureapi.utils.tuple.Pair;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Represents a simple converter to convert one type of object to
 * another
 *
 * @param <S> the source type of the conversion
 * @param <D> the destination type of the conversion
 *
 */
public abstract class Converter<S, D> {

    /**
     * Unbounded cache keyed by the (source class, destination class) pair. Each pair holds one
     * converter, and a later put for the same pair replaces the earlier one.
     */
    private static final Cache<Pair<Class<?>, Class<?>>, Converter<?, ?>> CACHE = Caffeine.newBuilder().build();

    /**
     * Performs the bootstrapping of the converter by caching it
     */
    @SuppressWarnings("unchecked")
    public Converter() {
        // The concrete subclass's declaration, such as extends Converter<Integer, String>, holds
        // the real source and destination types.
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();

        // Every instance registers itself on construction, so creating a second converter for the
        // same pair replaces the first.
        CACHE.put(Pair.of((Class<?>) types[0], (Class<?>) types[1]), this);
    }

    /**
     * Looks for the converter to use from the source to the destination type
     *
     * @param src  the source type
     * @param dest the destination type
     * @return the converter instance
     */
    @SuppressWarnings("unchecked")
    public static <S, D> Converter<S, D> get(Class<S> src, Class<D> dest) {
        Converter<?, ?> converter = CACHE.getIfPresent(Pair.of(src, dest));
        if (converter == null) {
            // The fallback accepts any registered source type that is a supertype of src. For
            // example, a Number to String converter serves Integer to String. If several match,
            // map iteration order decides which one is returned.
            for (Pair<Class<?>, Class<?>> types : CACHE.asMap().keySet()) {
                // The destination must match exactly; subclasses of dest are never matched.
                if (types.first().isAssignableFrom(src) && types.second().equals(dest)) {
                    return (Converter<S, D>) CACHE.getIfPresent(types);
                }
            }
        }

        // Null when nothing matches. The static convert and revert turn that into
        // IllegalArgumentException.
        return (Converter<S, D>) converter;
    }

    /**
     * Converts an object to another type of object
     *
     * @param src  the source object
     * @param dest the destination type
     * @return the converted object
     */
    public static <S, D> D convert(S src, Class<D> dest) {
        // Lookup uses the runtime class of src, so a null src throws NullPointerException here.
        @SuppressWarnings("unchecked")
        Converter<S, D> converter = (Converter<S, D>) get((Class<S>) src.getClass(), dest);
        if (converter == null) {
            throw new IllegalArgumentException(String.format("Converter: Could not find a valid converter from type %s to type %s", src.getClass().getSimpleName(), dest.getSimpleName()));
        }

        return converter.convert(src);
    }


    /**
     * Reverts an object back to its source type
     *
     * @param dest the object to revert
     * @param src  the source type
     * @return the reverted object
     */
    public static <S, D> S revert(D dest, Class<S> src) {
        // The runtime class of dest must equal the registered destination type exactly.
        @SuppressWarnings("unchecked")
        Converter<S, D> converter = (Converter<S, D>) get(src, (Class<D>) dest.getClass());
        if (converter == null) {
            throw new IllegalArgumentException(String.format("Converter: Could not find a valid converter from type %s to type %s", dest.getClass().getSimpleName(), src.getSimpleName()));
        }

        return converter.revert(dest);
    }

    /**
     * Removes a cached converter
     *
     * @param src  the source type of the invalidated converter
     * @param dest the destination type of the invalidated converter
     */
    public static void invalidate(Class<?> src, Class<?> dest) {
        CACHE.invalidate(Pair.of(src, dest));
    }

    /**
     * Converts an instance of the source type to the destination type
     *
     * @param src the object to convert
     * @return the converted object
     */
    public abstract D convert(S src);

    /**
     * Reverts an instance of the destination type to the source type
     *
     * @param dest the object to revert
     * @return the reverted object
     */
    public abstract S revert(D dest);
}
