// Stand-in for PacketEvents' WrapperConfigClientPluginMessage.
package com.github.retrooper.packetevents.wrapper.configuration.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPluginMessage;

/**
 * It extends the play wrapper, whereas PacketEvents keeps the two as separate classes.
 */
public class WrapperConfigClientPluginMessage extends WrapperPlayClientPluginMessage {
    public WrapperConfigClientPluginMessage(PacketReceiveEvent event) {
        super(event);
    }
}
