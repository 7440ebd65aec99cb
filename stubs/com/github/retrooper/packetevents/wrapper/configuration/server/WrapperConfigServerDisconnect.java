// Stand-in for PacketEvents' WrapperConfigServerDisconnect.
package com.github.retrooper.packetevents.wrapper.configuration.server;

import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerDisconnect;

import net.kyori.adventure.text.Component;

public class WrapperConfigServerDisconnect extends WrapperPlayServerDisconnect {
    public WrapperConfigServerDisconnect(Component reason) {
        super(reason);
    }
}
