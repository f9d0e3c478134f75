// Stand-in for the Velocity API (not served): registers handlers and @Subscribe methods, and fires
// events to them in the order they were registered.
package com.velocitypowered.api.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class EventManager {
    private record Registration(Class<?> eventClass, EventHandler<Object> handler) {
    }

    private final List<Registration> registrations = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <E> void register(Object plugin, Class<E> eventClass, EventHandler<E> handler) {
        registrations.add(new Registration(eventClass, (EventHandler<Object>) handler));
    }

    /** Registers each @Subscribe method of the listener for the event type it takes. */
    public void register(Object plugin, Object listener) {
        for (Class<?> type = listener.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1) {
                    method.setAccessible(true);
                    register(plugin, method.getParameterTypes()[0], event -> {
                        try {
                            method.invoke(listener, event);
                        } catch (InvocationTargetException | IllegalAccessException e) {
                            // The exception leaves fire and skips later handlers, where Velocity
                            // logs it and goes on.
                            throw new IllegalStateException("Could not pass " + event + " to " + listener, e);
                        }
                    });
                }
            }
        }
    }

    public <E> CompletableFuture<E> fire(E event) {
        // Runs handlers on the caller's thread in registration order, where Velocity runs them
        // asynchronously by post order.
        for (Registration registration : List.copyOf(registrations)) {
            if (registration.eventClass.isInstance(event)) {
                registration.handler.execute(event);
            }
        }
        return CompletableFuture.completedFuture(event);
    }
}
