package pl.dalsatra.cap_preventer;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.event.PacketListenerPriority;
import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.protocol.player.ClientVersion;
import com.github.retrooper.packetevents.protocol.player.User;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.function.Executable;
import org.yaml.snakeyaml.Yaml;

import standin.PaperStandIn;

import static org.junit.jupiter.api.Assertions.assertTrue;

// Starts the stand-in server as the README's command does, or a user on its parts alone.
final class StandIn {
    /**
     * This path is relative to the working directory, and start overwrites it on every call.
     */
    static final Path CONFIG = Path.of("plugins/CapPreventer/config.yml");

    // The bundled config.yml with each "dotted.path=YAML value" setting applied.
    @SuppressWarnings("unchecked")
    static Map<String, Object> config(String... settings) {
        // A fresh copy is loaded on each call, so overrides never carry over between tests.
        Map<String, Object> config = new Yaml().load(StandIn.class.getResourceAsStream("/config.yml"));
        for (String setting : settings) {
            // The split is on the first "=" only, and the value is parsed as YAML: "[one, two]"
            // becomes a list, "true" a boolean and "1" an integer.
            String[] pair = setting.split("=", 2);
            String[] keys = pair[0].split("\\.");
            Map<String, Object> section = config;
            for (int i = 0; i < keys.length - 1; i++) {
                // Every parent section must already exist; Map.get gives null for a missing one,
                // and the put below then throws NullPointerException.
                section = (Map<String, Object>) section.get(keys[i]);
            }
            // For example, "max-register-limit.amount=1" walks into max-register-limit and sets
            // amount to the integer 1.
            section.put(keys[keys.length - 1], new Yaml().load(pair[1]));
        }
        return config;
    }

    static String printed(Executable run) throws Throwable {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush and UTF-8 make sure every printed line, section signs included, reaches the
        // buffer before it is decoded.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            run.execute();
        } finally {
            // The real stream is restored even when the run throws, so a failing test can't
            // swallow later output.
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    static String start(String args, String... settings) throws Throwable {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, new Yaml().dump(config(settings)));
        // An empty string must become no arguments, because "".split(" ") gives one empty
        // argument.
        return printed(() -> PaperStandIn.main(args.isEmpty() ? new String[0] : args.split(" ")));
    }

    // A user named T, logged in, and in play when asked, where only the packet listener runs.
    static User user(boolean inPlay, String... settings) {
        // New server and API objects drop any listeners left by an earlier user; only
        // MyPacketListener is registered, so no Paper listeners run.
        Bukkit.setServer(new Server());
        PacketEvents.setAPI(new PacketEvents());
        new MinecraftServer();
        CapPreventer.CONFIG = new FileConfiguration(config(settings), Map.of());
        PacketEvents.getAPI().registerListener(new MyPacketListener(), PacketListenerPriority.NORMAL);
        User user = new User(UUID.randomUUID(), "T", new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565),
                ClientVersion.V_1_21_11, packet -> { });
        // The login fires before player is set, so listeners see the user while it is still
        // outside play.
        PacketEvents.getAPI().login(user);
        if (inPlay) {
            user.player = new ServerPlayer(new ServerGamePacketListenerImpl(user)).getBukkitEntity();
        }
        return user;
    }

    static String receive(User user, Enum<?> type, Object... fields) throws Throwable {
        return printed(() -> {
            // Each listener gets the same event, so a cancel by one is visible to the next.
            PacketReceiveEvent event = new PacketReceiveEvent(user, type, fields);
            PacketEvents.getAPI().fire(listener -> listener.onPacketReceive(event));
            // A single tick runs tasks scheduled one tick ahead, such as a prompt queued by
            // Analysis; tasks scheduled further ahead never run here.
            Bukkit.getScheduler().tick();
        });
    }

    static void assertInOrder(String out, String... lines) {
        int at = 0;
        for (String line : lines) {
            // Each search starts at the previous match, not after it, so a line repeated in the
            // expected list can match the same place: "ab" listed twice passes on "ab".
            at = out.indexOf(line, at);
            assertTrue(at >= 0, line + " not in order in:\n" + out);
        }
    }
}
