// Stand-in for Minecraft's ClientboundContainerClosePacket.
package net.minecraft.network.protocol.game;

public record ClientboundContainerClosePacket(int containerId) {
}
