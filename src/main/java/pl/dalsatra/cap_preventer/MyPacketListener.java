package pl.dalsatra.cap_preventer;

import com.github.retrooper.packetevents.event.PacketListener;
import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.event.UserDisconnectEvent;
import com.github.retrooper.packetevents.event.UserLoginEvent;
import com.github.retrooper.packetevents.protocol.packettype.PacketType;
import com.github.retrooper.packetevents.protocol.player.User;
import com.github.retrooper.packetevents.util.KnownPack;
import com.github.retrooper.packetevents.util.Vector3i;
import com.github.retrooper.packetevents.wrapper.configuration.client.WrapperConfigClientPluginMessage;
import com.github.retrooper.packetevents.wrapper.configuration.client.WrapperConfigClientSelectKnownPacks;
import com.github.retrooper.packetevents.wrapper.configuration.server.WrapperConfigServerPluginMessage;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientChatCommandUnsigned;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPluginMessage;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientUpdateSign;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerCloseWindow;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSystemChatMessage;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import pl.dalsatra.cap_preventer.event.PlayerIntentionallyFaultingEvent;
import pl.dalsatra.cap_preventer.event.PlayerInvalidFlowEvent;
import pl.dalsatra.cap_preventer.event.PlayerPreventerUsageEvent;
import pl.dalsatra.cap_preventer.event.PlayerTooManyModsEvent;

public final class MyPacketListener implements PacketListener {
    public static final Map<UUID, Set<String>> registers = Collections.synchronizedMap(new HashMap<>());
    public static final Map<UUID, Set<String>> forces = Collections.synchronizedMap(new HashMap<>());
    public static final Set<UUID> unmodded = Collections.synchronizedSet(new HashSet<>());
    public static final Map<UUID, List<Function<String, Boolean>>> expectations = Collections.synchronizedMap(new HashMap<>());
    public static final Map<UUID, BlockPos> position = Collections.synchronizedMap(new HashMap<>());
    public static final Map<UUID, BookWithCommandPending> commandVerification = Collections.synchronizedMap(new HashMap<>());
    public static final Map<UUID, String> mcversion = Collections.synchronizedMap(new HashMap<>());
    public static final Set<UUID> haltedChatFreeze = Collections.synchronizedSet(new HashSet<>());

    @Override
    public void onPacketReceive(PacketReceiveEvent event) {
        if (event.getPacketType() == PacketType.Play.Client.PLUGIN_MESSAGE) {
            WrapperPlayClientPluginMessage pluginmsg = new WrapperPlayClientPluginMessage(event);
            String channel = pluginmsg.getChannelName();
            if (channel.equals("minecraft:register")) {
                UUID uuid = event.getUser().getUUID();

                if (CapPreventer.CONFIG.getBoolean("brand-spoof-detection") && unmodded.contains(uuid)) {
                    Player plr = event.getPlayer();
                    Bukkit.getScheduler().scheduleSyncDelayedTask(CapPreventer.INSTANCE, () -> PreventerUsage(plr));

                    return;
                }

                String data;
                try {
                    data = new String(pluginmsg.getData());

                    if (CapPreventer.CONFIG.getBoolean("max-register-limit.enabled") &&
                            StringUtils.countMatches(data, "\000") > CapPreventer.CONFIG.getInt("max-register-limit.amount")) {
                        Player plr = event.getPlayer();
                        Bukkit.getScheduler().scheduleSyncDelayedTask(CapPreventer.INSTANCE, () -> TooManyMods(plr));

                        return;
                    }
                } catch (Exception e) {
                    Player plr = event.getPlayer();
                    Bukkit.getScheduler().scheduleSyncDelayedTask(CapPreventer.INSTANCE, () -> TriggeringFaults(plr));

                    return;
                }

                Set<String> registerList;
                registers.put(uuid, registerList = Arrays.stream(data.split("\000"))
                                .filter(str -> str.contains(":"))
                                .map(str -> str.equals("minecraft:fancymenu_packet_bridge")
                                        ? ":fancymenu"
                                        : str.substring(0, str.indexOf(':')))
                                .collect(Collectors.toUnmodifiableSet()));

                for (String mod : forces.get(uuid)) {
                    if (!registerList.contains(mod)) {
                        Player plr = event.getPlayer();
                        Bukkit.getScheduler().scheduleSyncDelayedTask(CapPreventer.INSTANCE, () -> PreventerUsage(plr));

                        return;
                    }
                }
            } else if (channel.equals("minecraft:fancymenu_packet_bridge")) {
                forces.get(event.getUser().getUUID()).add(":fancymenu");
            } else if (channel.equals("jade:client_handshake")) {
                forces.get(event.getUser().getUUID()).add("jade");
            }
        } else if (event.getPacketType() == PacketType.Configuration.Client.PLUGIN_MESSAGE) {
            WrapperConfigClientPluginMessage pluginmsg = new WrapperConfigClientPluginMessage(event);
            String channel = pluginmsg.getChannelName();
            if (channel.equals("minecraft:brand") || channel.equals("MC|Brand")) {
                if (Arrays.equals(pluginmsg.getData(), "\u0007vanilla".getBytes(StandardCharsets.UTF_8))) {
                    unmodded.add(event.getUser().getUUID());

                    if (CapPreventer.CONFIG.getBoolean("brand-spoof-kicker")) {
                        User user = event.getUser();
                        user.sendPacket(new WrapperConfigServerPluginMessage("minecraft:register", "Rejoin without ServerSpoof.".getBytes()));
                        user.sendPacket(new WrapperConfigServerPluginMessage("fabric:registry/sync", new byte[]{}));
                    }
                }
            }
        } else if (event.getPacketType() == PacketType.Play.Client.UPDATE_SIGN) {
            UUID uuid = event.getUser().getUUID();
            if (expectations.containsKey(uuid)) {
                WrapperPlayClientUpdateSign signupd = new WrapperPlayClientUpdateSign(event);
                if (!signupd.isFrontText()) {
                    Player plr = event.getPlayer();
                    Bukkit.getScheduler().runTask(CapPreventer.INSTANCE, () -> InvalidFlow(plr));

                    return;
                }

                Vector3i gotPos = signupd.getBlockPosition();
                BlockPos mustPos = position.get(uuid);

                if (gotPos.x != mustPos.getX() ||
                        gotPos.y != mustPos.getY() ||
                        gotPos.z != mustPos.getZ()) {
                    Player plr = event.getPlayer();
                    Bukkit.getScheduler().runTask(CapPreventer.INSTANCE, () -> InvalidFlow(plr));

                    return;
                }

                String[] lines = signupd.getTextLines();
                if (!lines[0].isEmpty() || !lines[2].isEmpty()) {
                    Player plr = event.getPlayer();
                    Bukkit.getScheduler().runTask(CapPreventer.INSTANCE, () -> InvalidFlow(plr));

                    return;
                }

                Function<String, Boolean> expects = expectations.get(uuid).removeFirst();
                if (!expects.apply(lines[1]) || !expects.apply(lines[3])) {
                    Player plr = event.getPlayer();
                    Bukkit.getScheduler().runTask(CapPreventer.INSTANCE, () -> PreventerUsage(plr));
                }
            }
        } else if (event.getPacketType() == PacketType.Play.Client.CHAT_COMMAND_UNSIGNED) {
            UUID uuid = event.getUser().getUUID();
            if (commandVerification.containsKey(uuid)) {
                event.setCancelled(true);

                WrapperPlayClientChatCommandUnsigned wrapper = new WrapperPlayClientChatCommandUnsigned(event);
                if (wrapper.getCommand().equals(commandVerification.get(uuid).command())) {
                    commandVerification.remove(uuid).succeed();
                    ((Player) event.getPlayer()).updateCommands();
                    event.getUser().sendPacket(new WrapperPlayServerCloseWindow());
                }
            }
        } else if (event.getPacketType() == PacketType.Configuration.Client.SELECT_KNOWN_PACKS) {
            var uuid = event.getUser().getUUID();
            WrapperConfigClientSelectKnownPacks wrapper = new WrapperConfigClientSelectKnownPacks(event);
            List<KnownPack> packs = wrapper.getKnownPacks();
            for (KnownPack pack : packs) {
                if (Objects.equals(pack.getNamespace(), "minecraft") && Objects.equals(pack.getId(), "core")) {
                    mcversion.put(uuid, pack.getVersion());
                    break;
                }
            }
        }
    }

    @Override
    public void onPacketSend(PacketSendEvent event) {
        if (event.getPacketType() == PacketType.Play.Server.SYSTEM_CHAT_MESSAGE &&
                !ActionListener.verified.contains(event.getUser().getUUID()) &&
                !haltedChatFreeze.contains(event.getUser().getUUID())) {
            WrapperPlayServerSystemChatMessage wrapper = new WrapperPlayServerSystemChatMessage(event);
            if (!wrapper.isOverlay()) {
                event.setCancelled(true);
            }
        }
    }

    private static void InvalidFlow(Player player) {
        Flower.FollowSteps(player, "invalid-flow");
        Bukkit.getPluginManager().callEvent(new PlayerInvalidFlowEvent(player));
    }

    private static void PreventerUsage(Player player) {
        Flower.FollowSteps(player, "detected");
        Bukkit.getPluginManager().callEvent(new PlayerPreventerUsageEvent(player));
    }

    private static void TooManyMods(Player player) {
        Flower.FollowSteps(player, "hit-register-limit");
        Bukkit.getPluginManager().callEvent(new PlayerTooManyModsEvent(player));
    }

    private static void TriggeringFaults(Player player) {
        Flower.FollowSteps(player, "intentionally-faulting");
        Bukkit.getPluginManager().callEvent(new PlayerIntentionallyFaultingEvent(player));
    }

    @Override
    public void onUserLogin(UserLoginEvent event) {
        UUID uuid = event.getUser().getUUID();
        forces.put(uuid, new HashSet<>());
        registers.put(uuid, Set.of());
    }

    @Override
    public void onUserDisconnect(UserDisconnectEvent event) {
        UUID uuid = event.getUser().getUUID();
        forces.remove(uuid);
        unmodded.remove(uuid);
        position.remove(uuid);
        mcversion.remove(uuid);
        registers.remove(uuid);
        expectations.remove(uuid);
        commandVerification.remove(uuid);
    }
}
