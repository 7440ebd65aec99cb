// Stand-in for PacketEvents' PacketType.
package com.github.retrooper.packetevents.protocol.packettype;

public final class PacketType {
    public static final class Configuration {
        public enum Client {
            PLUGIN_MESSAGE,
            SELECT_KNOWN_PACKS
        }
    }

    public static final class Play {
        public enum Client {
            PLUGIN_MESSAGE,
            UPDATE_SIGN,
            CHAT_COMMAND_UNSIGNED
        }

        public enum Server {
            SYSTEM_CHAT_MESSAGE
        }
    }
}
