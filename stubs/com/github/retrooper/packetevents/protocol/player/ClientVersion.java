// Stand-in for PacketEvents' ClientVersion.
package com.github.retrooper.packetevents.protocol.player;

public enum ClientVersion {
    V_1_21_1,
    V_1_21_4,
    V_1_21_5,
    V_1_21_6,
    V_1_21_7,
    V_1_21_8,
    V_1_21_10,
    V_1_21_11,
    V_26_1;

    public boolean isNewerThanOrEquals(ClientVersion other) {
        return compareTo(other) >= 0;
    }
}
