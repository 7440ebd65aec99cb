// Stand-in for Minecraft's ClientboundOpenSignEditorPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;

public record ClientboundOpenSignEditorPacket(BlockPos pos, boolean isFrontText) {
}
