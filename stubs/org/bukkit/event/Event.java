// Stand-in for Paper's Event.
package org.bukkit.event;

public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }

    public HandlerList getHandlers() {
        return new HandlerList();
    }
}
