// Stand-in for PacketEvents' PacketSendEvent.
package com.github.retrooper.packetevents.event;

import com.github.retrooper.packetevents.protocol.packettype.PacketType;
import com.github.retrooper.packetevents.protocol.player.User;

import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;

public class PacketSendEvent extends ProtocolPacketEvent {
    private final Object packet;

    public PacketSendEvent(User user, Object packet) {
        // Only system chat packets get a packet type; every other packet gets null, unlike
        // PacketEvents, which identifies each one.
        super(user, packet instanceof ClientboundSystemChatPacket ? PacketType.Play.Server.SYSTEM_CHAT_MESSAGE : null);
        this.packet = packet;
    }

    public Object getPacket() {
        return packet;
    }
}
