// Stand-in for ProtocolExtension's API: prints each toggle.
package pl.dalsatra.protocolextension.server;

import org.bukkit.entity.Player;

public final class ProtocolExtension {
    private static final ProtocolExtension API = new ProtocolExtension();

    public static ProtocolExtension getAPI() {
        return API;
    }

    public ProtocolExtension playerManager() {
        return this;
    }

    private static void print(Player player, String what) {
        System.out.println("[ProtocolExtension] " + player.getName() + " " + what);
    }

    public void toggleGameRendering(Player player, boolean on) {
        print(player, "game rendering " + on);
    }

    public void moveToggle(Player player, boolean on) {
        print(player, "movement " + on);
    }

    public void toggleHotbarHUD(Player player, boolean on) {
        print(player, "hotbar " + on);
    }

    public void clearChat(Player player) {
        print(player, "chat cleared");
    }
}
