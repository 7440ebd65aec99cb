// Stand-in for PacketEvents' PacketListener.
package com.github.retrooper.packetevents.event;

public interface PacketListener {
    default void onPacketReceive(PacketReceiveEvent event) {
    }

    default void onPacketSend(PacketSendEvent event) {
    }

    default void onUserLogin(UserLoginEvent event) {
    }

    default void onUserDisconnect(UserDisconnectEvent event) {
    }
}
