// Stand-in for PacketEvents' WrapperPlayClientPluginMessage.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayClientPluginMessage extends PacketWrapper {
    public WrapperPlayClientPluginMessage(PacketReceiveEvent event) {
        super(event);
    }

    public String getChannelName() {
        return (String) read(0);
    }

    public byte[] getData() {
        return (byte[]) read(1);
    }
}
