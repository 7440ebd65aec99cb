// Stand-in for PacketEvents' User: what is sent to it passes onPacketSend.
package com.github.retrooper.packetevents.protocol.player;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.event.UserDisconnectEvent;

import java.net.InetSocketAddress;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;

public class User {
    private final UUID uuid;
    private final String name;
    private final InetSocketAddress address;
    private final ClientVersion clientVersion;
    private final Object channel = new Object();
    private final Consumer<Object> client;
    private boolean open = true;
    // The Paper player, once the connection is in play.
    public Player player;

    public User(UUID uuid, String name, InetSocketAddress address, ClientVersion clientVersion, Consumer<Object> client) {
        this.uuid = uuid;
        this.name = name;
        this.address = address;
        this.clientVersion = clientVersion;
        this.client = client;
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    public ClientVersion getClientVersion() {
        return clientVersion;
    }

    public Object getChannel() {
        return channel;
    }

    public boolean isOpen() {
        return open;
    }

    public void sendPacket(Object packet) {
        if (!open) {
            return;
        }
        PacketSendEvent event = new PacketSendEvent(this, packet);
        PacketEvents.getAPI().fire(listener -> listener.onPacketSend(event));
        if (!event.isCancelled()) {
            client.accept(packet);
        }
    }

    /**
     * It fires Paper's quit event and removes the player itself, at once, whereas PacketEvents'
     * User only closes the channel and leaves those steps to the server.
     */
    public void closeConnection() {
        if (!open) {
            return;
        }
        open = false;
        if (player != null) {
            Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(player));
            MinecraftServer.getServer().getPlayerList().remove(uuid);
        }
        UserDisconnectEvent event = new UserDisconnectEvent(this);
        PacketEvents.getAPI().fire(listener -> listener.onUserDisconnect(event));
        System.out.println("[server] " + name + " disconnected");
    }
}
