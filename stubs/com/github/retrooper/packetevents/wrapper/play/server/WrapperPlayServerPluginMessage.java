// Stand-in for PacketEvents' WrapperPlayServerPluginMessage.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerPluginMessage extends PacketWrapper {
    public WrapperPlayServerPluginMessage(String channelName, byte[] data) {
        super(channelName, data);
    }
}
