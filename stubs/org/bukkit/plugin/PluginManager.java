// Stand-in for Paper's PluginManager: calls @EventHandler methods in priority order.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Handler(EventPriority priority, Listener listener, Method method) {
    }

    private final List<Handler> handlers = new ArrayList<>();
    private final Set<String> enabled = new HashSet<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods are scanned here and the plugin is ignored; Bukkit also registers
        // the class's non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null) {
                handlers.add(new Handler(handler.priority(), listener, method));
            }
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    public void callEvent(Event event) {
        System.out.println("[server] event " + event.getEventName()
                + (event instanceof PlayerEvent playerEvent ? " " + playerEvent.getPlayer().getName() : ""));
        for (Handler handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (ReflectiveOperationException e) {
                    System.out.println("[server] " + event.getEventName() + " handler threw " + e.getCause());
                }
            }
        }
    }

    public boolean isPluginEnabled(String name) {
        // True only for names passed to enable, unlike Paper, which checks loaded plugins.
        return enabled.contains(name);
    }

    public void enable(String name) {
        enabled.add(name);
    }
}
