// Stand-in for the Velocity API (not served): a handler registered for one event type.
package com.velocitypowered.api.event;

@FunctionalInterface
public interface EventHandler<E> {
    void execute(E event);
}
