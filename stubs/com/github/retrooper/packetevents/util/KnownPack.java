// Stand-in for PacketEvents' KnownPack.
package com.github.retrooper.packetevents.util;

public record KnownPack(String namespace, String id, String version) {
    public String getNamespace() {
        return namespace;
    }

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }
}
