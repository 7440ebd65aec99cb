// Stand-in for Paper's BlockData, over Minecraft's block state.
package org.bukkit.block.data;

import net.minecraft.world.level.block.state.BlockState;

public record BlockData(BlockState state) {
}
