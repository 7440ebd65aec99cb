// Stand-in for PacketEvents' ProtocolPacketEvent.
package com.github.retrooper.packetevents.event;

import com.github.retrooper.packetevents.protocol.player.User;

public abstract class ProtocolPacketEvent {
    private final User user;
    private final Enum<?> packetType;
    private boolean cancelled;

    protected ProtocolPacketEvent(User user, Enum<?> packetType) {
        this.user = user;
        this.packetType = packetType;
    }

    public User getUser() {
        return user;
    }

    public Enum<?> getPacketType() {
        return packetType;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
