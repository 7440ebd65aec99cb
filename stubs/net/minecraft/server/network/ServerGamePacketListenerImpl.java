// Stand-in for Minecraft's ServerGamePacketListenerImpl.
package net.minecraft.server.network;

import com.github.retrooper.packetevents.protocol.player.User;

public class ServerGamePacketListenerImpl {
    public final User user;

    public ServerGamePacketListenerImpl(User user) {
        this.user = user;
    }

    public void send(Object packet) {
        // Accepts any object; Minecraft's send takes a Packet.
        user.sendPacket(packet);
    }
}
