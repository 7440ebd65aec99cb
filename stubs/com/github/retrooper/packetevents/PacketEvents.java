// Stand-in for PacketEvents' API: one object serves as its managers.
package com.github.retrooper.packetevents;

import com.github.retrooper.packetevents.event.PacketListener;
import com.github.retrooper.packetevents.event.PacketListenerPriority;
import com.github.retrooper.packetevents.event.UserLoginEvent;
import com.github.retrooper.packetevents.protocol.player.ClientVersion;
import com.github.retrooper.packetevents.protocol.player.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.entity.Player;

public final class PacketEvents {
    private static PacketEvents api;
    private final List<PacketListener> listeners = new ArrayList<>();
    private final Map<Object, User> users = new HashMap<>();

    public static PacketEvents getAPI() {
        return api;
    }

    public static void setAPI(PacketEvents value) {
        api = value;
    }

    public PacketEvents getEventManager() {
        return this;
    }

    public PacketEvents getPlayerManager() {
        return this;
    }

    public PacketEvents getProtocolManager() {
        return this;
    }

    /**
     * The priority is ignored and listeners run in the order they were registered, unlike
     * PacketEvents, which orders them by priority.
     */
    public void registerListener(PacketListener listener, PacketListenerPriority priority) {
        listeners.add(listener);
    }

    public void fire(Consumer<PacketListener> call) {
        listeners.forEach(call);
    }

    public void login(User user) {
        users.put(user.getChannel(), user);
        UserLoginEvent event = new UserLoginEvent(user);
        fire(listener -> listener.onUserLogin(event));
    }

    public void removeUser(Object channel) {
        System.out.println("[server] " + users.remove(channel).getName() + " removed");
    }

    public ClientVersion getClientVersion(Object player) {
        return ((Player) player).getHandle().connection.user.getClientVersion();
    }

    public void sendPacket(Object player, Object packet) {
        ((Player) player).getHandle().connection.send(packet);
    }
}
