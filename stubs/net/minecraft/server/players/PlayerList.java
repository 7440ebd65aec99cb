// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final Map<UUID, ServerPlayer> players = new LinkedHashMap<>();

    public ServerPlayer getPlayer(UUID uuid) {
        return players.get(uuid);
    }

    public List<ServerPlayer> getPlayers() {
        // A copy here; Minecraft returns its live list.
        return new ArrayList<>(players.values());
    }

    public void placeNewPlayer(ServerPlayer player) {
        players.put(player.getBukkitEntity().getUniqueId(), player);
    }

    public void remove(UUID uuid) {
        players.remove(uuid);
    }
}
