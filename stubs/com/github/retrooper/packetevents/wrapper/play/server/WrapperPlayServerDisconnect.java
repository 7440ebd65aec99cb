// Stand-in for PacketEvents' WrapperPlayServerDisconnect.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.wrapper.PacketWrapper;

import net.kyori.adventure.text.Component;

public class WrapperPlayServerDisconnect extends PacketWrapper {
    public WrapperPlayServerDisconnect(Component reason) {
        super(reason);
    }
}
