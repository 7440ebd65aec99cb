// Stand-in for PacketEvents' PacketWrapper: a packet's fields in wire order.
package com.github.retrooper.packetevents.wrapper;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;

public abstract class PacketWrapper {
    private final Object[] fields;

    protected PacketWrapper(PacketReceiveEvent event) {
        this(event.getFields());
    }

    protected PacketWrapper(Object... fields) {
        this.fields = fields;
    }

    public Object read(int index) {
        return fields[index];
    }
}
