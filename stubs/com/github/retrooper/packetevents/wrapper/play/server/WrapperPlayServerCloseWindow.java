// Stand-in for PacketEvents' WrapperPlayServerCloseWindow.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerCloseWindow extends PacketWrapper {
}
