// Stand-in for PacketEvents' PacketReceiveEvent.
package com.github.retrooper.packetevents.event;

import com.github.retrooper.packetevents.protocol.player.User;

import org.bukkit.entity.Player;

public class PacketReceiveEvent extends ProtocolPacketEvent {
    /**
     * Decoded fields take the place of the byte buffer the real event carries.
     */
    private final Object[] fields;

    public PacketReceiveEvent(User user, Enum<?> packetType, Object... fields) {
        super(user, packetType);
        this.fields = fields;
    }

    public Object[] getFields() {
        return fields;
    }

    public Player getPlayer() {
        return getUser().player;
    }
}
