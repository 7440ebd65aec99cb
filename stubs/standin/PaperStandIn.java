// The stand-in server: loads the plug-in in plugin.yml, joins the stand-in clients, counts ticks.
package standin;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.protocol.player.User;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class PaperStandIn {
    private static final List<String> DEFAULT_CLIENTS = List.of(
            "Alex,vanilla,1.21.11,1.21.11,fabric,jade:client_handshake",
            "Steve,preventer,1.21.11,1.21.11,fabric,jade:client_handshake");

    public static void main(String[] args) throws ReflectiveOperationException {
        List<String> rest = new ArrayList<>(List.of(args));
        boolean px = rest.remove("--px");
        int ticks = 600;
        int at = rest.indexOf("--ticks");
        if (at >= 0) {
            ticks = Integer.parseInt(rest.remove(at + 1));
            rest.remove(at);
        }

        Bukkit.setServer(new Server());
        PacketEvents.setAPI(new PacketEvents());
        new MinecraftServer();
        if (px) {
            Bukkit.getPluginManager().enable("ProtocolExtension");
        }
        Map<String, Object> description = new Yaml().load(PaperStandIn.class.getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.load(new File("plugins", name));
        // The plug-in counts as enabled only after onEnable returns, whereas Paper marks it
        // enabled before calling onEnable.
        plugin.onEnable();
        Bukkit.getPluginManager().enable(name);
        System.out.println("[server] enabled " + name);

        List<StandInClient> clients = (rest.isEmpty() ? DEFAULT_CLIENTS : rest).stream().map(StandInClient::new).toList();
        clients.forEach(StandInClient::join);
        // Ticks run back to back with no wait, unlike a real server's 20 per second.
        for (int tick = 0; tick < ticks; tick++) {
            Bukkit.getScheduler().tick();
            clients.forEach(StandInClient::flush);
        }
        clients.forEach(StandInClient::act);

        for (ServerPlayer player : MinecraftServer.getServer().getPlayerList().getPlayers()) {
            player.getBukkitEntity().kick(Component.text("Server closed"));
        }
        plugin.onDisable();
    }

    static void play(User user) {
        ServerPlayer player = new ServerPlayer(new ServerGamePacketListenerImpl(user));
        MinecraftServer.getServer().getPlayerList().placeNewPlayer(player);
        user.player = player.getBukkitEntity();
        Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(user.player));
    }

    // Chat let through goes to every player.
    static void chatAndMove(Player player) {
        // The event is fired on the calling thread here, while Paper fires AsyncChatEvent off the
        // main thread.
        if (tried(new AsyncChatEvent(player), "chat")) {
            for (ServerPlayer other : MinecraftServer.getServer().getPlayerList().getPlayers()) {
                other.getBukkitEntity().sendMessage("<" + player.getName() + "> hi");
            }
        }
        tried(new PlayerMoveEvent(player), "move");
    }

    private static boolean tried(PlayerEvent event, String what) {
        Bukkit.getPluginManager().callEvent(event);
        String name = event.getPlayer().getName();
        System.out.println("[server] " + name + " " + what + (event.isCancelled() ? " cancelled" : " went through"));
        return !event.isCancelled();
    }
}
