// Stand-in for the Paper API (not served): enables and disables plugins, and hands events to the
// @EventHandler methods of registered listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.slf4j.LoggerFactory;

public class PluginManager {
    private record Handler(Plugin plugin, Listener listener, Method method) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    /**
     * Enables without firing PluginEnableEvent, which Bukkit fires.
     */
    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            // Only listeners are dropped, where Bukkit also cancels the plugin's tasks and fires
            // PluginDisableEvent.
            handlers.removeIf(handler -> handler.plugin == plugin);
            ((JavaPlugin) plugin).setEnabled(false);
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Class<?> type = listener.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    method.setAccessible(true);
                    handlers.add(new Handler(plugin, listener, method));
                }
            }
        }
    }

    public void callEvent(Event event) {
        // Handlers run in registration order, where Bukkit orders them by EventHandler priority.
        for (Handler handler : List.copyOf(handlers)) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    LoggerFactory.getLogger("Server").error("Could not pass event {} to {}", event.getClass().getSimpleName(),
                            handler.plugin.getName(), e);
                }
            }
        }
    }
}
