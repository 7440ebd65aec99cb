// Stand-in for PacketEvents' WrapperConfigClientSelectKnownPacks.
package com.github.retrooper.packetevents.wrapper.configuration.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.util.KnownPack;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

import java.util.List;

public class WrapperConfigClientSelectKnownPacks extends PacketWrapper {
    public WrapperConfigClientSelectKnownPacks(PacketReceiveEvent event) {
        super(event);
    }

    @SuppressWarnings("unchecked")
    public List<KnownPack> getKnownPacks() {
        // It reads an already built list from field 0 instead of decoding it from the packet
        // bytes.
        return (List<KnownPack>) read(0);
    }
}
