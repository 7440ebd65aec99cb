// Stand-in for PacketEvents' WrapperPlayClientUpdateSign.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.util.Vector3i;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayClientUpdateSign extends PacketWrapper {
    public WrapperPlayClientUpdateSign(PacketReceiveEvent event) {
        super(event);
    }

    public Vector3i getBlockPosition() {
        return (Vector3i) read(0);
    }

    public boolean isFrontText() {
        return (boolean) read(1);
    }

    public String[] getTextLines() {
        return (String[]) read(2);
    }
}
