// Stand-in for PacketEvents' Vector3i.
package com.github.retrooper.packetevents.util;

public class Vector3i {
    public final int x;
    public final int y;
    public final int z;

    public Vector3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
