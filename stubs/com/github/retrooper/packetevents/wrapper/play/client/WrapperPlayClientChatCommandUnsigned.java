// Stand-in for PacketEvents' WrapperPlayClientChatCommandUnsigned.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayClientChatCommandUnsigned extends PacketWrapper {
    public WrapperPlayClientChatCommandUnsigned(PacketReceiveEvent event) {
        super(event);
    }

    public String getCommand() {
        return (String) read(0);
    }
}
