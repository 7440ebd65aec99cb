// Stand-in for PacketEvents' WrapperConfigServerPluginMessage.
package com.github.retrooper.packetevents.wrapper.configuration.server;

import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerPluginMessage;

public class WrapperConfigServerPluginMessage extends WrapperPlayServerPluginMessage {
    public WrapperConfigServerPluginMessage(String channelName, byte[] data) {
        super(channelName, data);
    }
}
