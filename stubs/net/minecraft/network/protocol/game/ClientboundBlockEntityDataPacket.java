// Stand-in for Minecraft's ClientboundBlockEntityDataPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public record ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) {
}
