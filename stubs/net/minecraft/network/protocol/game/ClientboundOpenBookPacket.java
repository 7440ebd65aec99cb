// Stand-in for Minecraft's ClientboundOpenBookPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.world.InteractionHand;

public record ClientboundOpenBookPacket(InteractionHand hand) {
}
