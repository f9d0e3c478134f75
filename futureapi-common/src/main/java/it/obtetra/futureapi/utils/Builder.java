package it.obtetra.futureapi.utils;

/**
 * Represents a builder to build an instance of a generic type
 * 
 * @param <T> the type of the object to build
 */
public interface Builder<T> {

    /**
     * Constructs an instance of the generic type T
     * 
     * @return new instance
     */
    T build();
}
