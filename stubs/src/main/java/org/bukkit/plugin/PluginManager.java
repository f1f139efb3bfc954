// Stand-in for Bukkit's PluginManager: the loaded plug-ins by name, and the event handlers in priority order.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    public static class Handler {
        public final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventHandler annotation;

        Handler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.annotation = annotation;
        }
    }

    private final Server server;
    public final Map<String, Plugin> plugins = new LinkedHashMap<>();
    public final List<Handler> handlers = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method m : listener.getClass().getMethods()) {
            EventHandler h = m.getAnnotation(EventHandler.class);
            // Takes any annotated method, without Bukkit's check for a single event parameter.
            if (h != null) {
                handlers.add(new Handler(plugin, listener, m, h));
            }
        }
        // A stable sort: handlers of one priority keep their registration order.
        handlers.sort(Comparator.comparing(h -> h.annotation.priority()));
    }

    // A handler that throws is printed, and the others still run.
    public void callEvent(Event event) {
        for (Handler h : new ArrayList<>(handlers)) {
            // Every matching handler runs, cancelled or not; Bukkit skips cancelled events for
            // handlers marked ignoreCancelled.
            if (h.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    h.method.invoke(h.listener, event);
                } catch (InvocationTargetException e) {
                    e.getCause().printStackTrace(server.out);
                } catch (IllegalAccessException e) {
                    e.printStackTrace(server.out);
                }
            }
        }
    }
}
