// Stand-in for Paper's World.
package org.bukkit;

import net.minecraft.world.level.block.Blocks;

import org.bukkit.block.data.BlockData;

public class World {
    public BlockData getBlockData(Location location) {
        // Always air here; Paper returns the block at the location.
        return new BlockData(Blocks.AIR.defaultBlockState());
    }
}
