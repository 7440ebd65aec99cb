// Stand-in for Minecraft's Inventory: an empty one.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public int getSelectedSlot() {
        return 0;
    }

    public ItemStack getItem(int slot) {
        return ItemStack.EMPTY;
    }
}
