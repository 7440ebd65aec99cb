// Stand-in for PacketEvents' WrapperPlayServerSystemChatMessage.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.event.PacketSendEvent;

import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;

public class WrapperPlayServerSystemChatMessage {
    private final boolean overlay;

    /**
     * Keeps only the overlay flag; PacketEvents' wrapper also gives the message.
     */
    public WrapperPlayServerSystemChatMessage(PacketSendEvent event) {
        overlay = ((ClientboundSystemChatPacket) event.getPacket()).overlay();
    }

    public boolean isOverlay() {
        return overlay;
    }
}
