// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Inventory;

import org.bukkit.entity.Player;

public class ServerPlayer {
    public final ServerGamePacketListenerImpl connection;
    private final Inventory inventory = new Inventory();
    private final Player bukkitEntity = new Player(this);

    public ServerPlayer(ServerGamePacketListenerImpl connection) {
        this.connection = connection;
    }

    public BlockPos blockPosition() {
        // Always the same block here; Minecraft returns the player's current position.
        return new BlockPos(8, 64, -8);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Player getBukkitEntity() {
        return bukkitEntity;
    }
}
