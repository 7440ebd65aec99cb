// Stand-in for PacketEvents' PacketListenerPriority.
package com.github.retrooper.packetevents.event;

/**
 * Only NORMAL here; PacketEvents also has LOWEST, LOW, HIGH, HIGHEST and MONITOR.
 */
public enum PacketListenerPriority {
    NORMAL
}
