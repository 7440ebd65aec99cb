// Stand-in for Paper's Player, over Minecraft's ServerPlayer.
package org.bukkit.entity;

import com.destroystokyo.paper.profile.CraftPlayerProfile;
import com.github.retrooper.packetevents.protocol.player.User;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerDisconnect;
import com.mojang.brigadier.tree.RootCommandNode;

import io.papermc.paper.ban.BanListType;

import java.time.Instant;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundCommandsPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerPlayer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Instrument;
import org.bukkit.Location;
import org.bukkit.Note;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public class Player {
    private final ServerPlayer handle;
    private final World world = new World();

    public Player(ServerPlayer handle) {
        this.handle = handle;
    }

    public ServerPlayer getHandle() {
        return handle;
    }

    private User user() {
        return handle.connection.user;
    }

    public UUID getUniqueId() {
        return user().getUUID();
    }

    public String getName() {
        return user().getName();
    }

    public boolean isOnline() {
        return user().isOpen();
    }

    public boolean isConnected() {
        return isOnline();
    }

    public GameMode getGameMode() {
        // Always survival here, unlike Paper, which returns the player's actual mode.
        return GameMode.SURVIVAL;
    }

    /**
     * Both flight setters only print; Paper changes the flight state.
     */
    public void setAllowFlight(boolean flight) {
        System.out.println("[server] " + getName() + " allow flight: " + flight);
    }

    public void setFlying(boolean value) {
        System.out.println("[server] " + getName() + " flying: " + value);
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        BlockPos pos = handle.blockPosition();
        return new Location(world, pos.getX(), pos.getY(), pos.getZ());
    }

    public void sendMessage(String message) {
        handle.connection.send(new ClientboundSystemChatPacket(net.minecraft.network.chat.Component.literal(message), false));
    }

    public void playNote(Location location, Instrument instrument, Note note) {
        // Sends a text string in place of a sound packet, unlike Paper.
        handle.connection.send("note " + instrument + " " + note);
    }

    public void sendBlockChange(Location loc, BlockData data) {
        // Casts truncate, so x -0.5 gives block 0 here; Paper floors it to -1.
        handle.connection.send(new ClientboundBlockUpdatePacket(new BlockPos((int) loc.x(), (int) loc.y(), (int) loc.z()), data.state()));
    }

    public void updateCommands() {
        // Sends an empty tree; Paper sends the player's usable commands.
        handle.connection.send(new ClientboundCommandsPacket(new RootCommandNode<>(), null));
    }

    public void kick(Component reason) {
        user().sendPacket(new WrapperPlayServerDisconnect(reason));
        user().closeConnection();
    }

    public void ban(String reason, Instant expires, String source, boolean kick) {
        Bukkit.getServer().getBanList(BanListType.PROFILE)
                .addBan(new CraftPlayerProfile(getUniqueId(), getName()), reason, expires, source);
        if (kick) {
            kick(Component.text(reason));
        }
    }

    public void banIp(String reason, Instant expires, String source, boolean kick) {
        Bukkit.getServer().getBanList(BanListType.IP)
                .addBan(user().getAddress().getAddress(), reason, expires, source);
        if (kick) {
            kick(Component.text(reason));
        }
    }
}
