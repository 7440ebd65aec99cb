// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private static MinecraftServer server;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer() {
        server = this;
    }

    public static MinecraftServer getServer() {
        return server;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }
}
