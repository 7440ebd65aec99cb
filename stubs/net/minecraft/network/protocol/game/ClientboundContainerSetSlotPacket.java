// Stand-in for Minecraft's ClientboundContainerSetSlotPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.world.item.ItemStack;

public record ClientboundContainerSetSlotPacket(int containerId, int stateId, int slot, ItemStack item) {
}
