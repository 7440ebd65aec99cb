/*
 * Puts each joining player through a verification sequence before they can play normally. On join
 * it compares the client's reported version with any `MyPacketListener.mcversion` entry, then
 * holds the player in flight and sends packets straight to the client. After 60 ticks it runs
 * timed sign-based probes, then an optional chain of book-command checks, and finally restores the
 * player and fires `PlayerVerifiedEvent`. Progress is shared through static maps in
 * `MyPacketListener` (`mcversion`, `position`, `commandVerification`, `haltedChatFreeze`) and the
 * `ActionListener.verified` set. Each step runs from scheduler tasks, which stop when the player
 * goes offline.
 */
package pl.dalsatra.cap_preventer;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.event.PacketListenerPriority;
import com.github.retrooper.packetevents.protocol.player.ClientVersion;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerPluginMessage;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

import net.kyori.adventure.text.format.TextColor;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.protocol.game.ClientboundCommandsPacket;
import net.minecraft.network.protocol.game.ClientboundContainerClosePacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ClientboundOpenBookPacket;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.Filterable;
import net.minecraft.server.network.FilteredText;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;

import org.apache.commons.lang3.RandomStringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Instrument;
import org.bukkit.Location;
import org.bukkit.Note;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.UnknownNullability;
import org.jspecify.annotations.NullMarked;
import org.jspecify.annotations.Nullable;

import pl.dalsatra.cap_preventer.event.PlayerVerifiedEvent;
import pl.dalsatra.protocolextension.server.ProtocolExtension;
import pl.dalsatra.protocolextension.server.VariableAPI;

@NullMarked
@SuppressWarnings("UnstableApiUsage")
public final class CapPreventer extends JavaPlugin implements Listener {
    /**
     * Set in the constructor, before `onLoad`, and used as the owning plugin when the analysis
     * schedules its sign probes.
     */
    public static @UnknownNullability CapPreventer INSTANCE;
    /**
     * Assigned in `onLoad` after `saveDefaultConfig`, so the bundled defaults are on disk before
     * the first read; every handler here and in `Flower` reads settings through it.
     */
    public static @UnknownNullability FileConfiguration CONFIG;
    /**
     * Stays false until `onEnable`, then is true only when the ProtocolExtension plugin is enabled
     * and `px-integration` is set.
     */
    private boolean withPX = false;

    public CapPreventer() {
        INSTANCE = this;
    }

    @Override
    public void onLoad() {
        // Writes the bundled config.yml only if none exists yet, so an edited config is kept.
        this.saveDefaultConfig();
        CONFIG = this.getConfig();
    }

    @Override
    public void onEnable() {
        // Plugin startup logic
        PacketEvents.getAPI().getEventManager().registerListener(new MyPacketListener(), PacketListenerPriority.NORMAL);
        Bukkit.getPluginManager().registerEvents(this, this);
        Bukkit.getPluginManager().registerEvents(new ActionListener(), this);

        withPX = Bukkit.getPluginManager().isPluginEnabled("ProtocolExtension") && CONFIG.getBoolean("px-integration");
    }

    @Override
    public void onDisable() {
    }

    /**
     * LOW priority runs this before NORMAL-priority join handlers of other plugins.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player bukPlayer = event.getPlayer();
        UUID uuid = bukPlayer.getUniqueId();
        // Flags a mismatch between the two signals: a recorded mcversion entry is expected exactly
        // when the client reports a version before 26.1. Either one without the other triggers the
        // "detected" steps.
        if (CONFIG.getBoolean("known-packs-require") &&
                MyPacketListener.mcversion.containsKey(uuid) ==
                        PacketEvents.getAPI().getPlayerManager()
                                .getClientVersion(bukPlayer)
                                .isNewerThanOrEquals(ClientVersion.V_26_1))
        {
            // Runs the configured `detected` actions and skips the whole verification, so the
            // player is never added to `verified`.
            Flower.FollowSteps(bukPlayer, "detected");
            return;
        }

        // Flight is granted only while verifying; both `complete` and `onPlayerQuit` set it back
        // from the game mode.
        bukPlayer.setAllowFlight(true);
        bukPlayer.setFlying(true);

        // Hides world rendering, movement and the hotbar HUD; they are turned back on in
        // `complete` only if `VariableAPI.isActivated` also holds.
        if (withPX) {
            ProtocolExtension.getAPI().playerManager().toggleGameRendering(bukPlayer, false);
            ProtocolExtension.getAPI().playerManager().moveToggle(bukPlayer, false);
            ProtocolExtension.getAPI().playerManager().toggleHotbarHUD(bukPlayer, false);
        }

        // The server-side player is looked up so its connection can send raw game packets that the
        // Bukkit API does not offer.
        ServerPlayer player = MinecraftServer.getServer().getPlayerList().getPlayer(uuid);
        ServerGamePacketListenerImpl connection = player.connection;

        // The UUID sits in `haltedChatFreeze` only for this single send and is removed right after
        // it.
        MyPacketListener.haltedChatFreeze.add(uuid);
        // `"\n\n§r\n"` repeated 33 times gives 99 line breaks, which push earlier chat out of
        // view; `&` is turned into `§` so the config can use legacy colour codes.
        bukPlayer.sendMessage("\n\n§r\n".repeat(33) + CONFIG.getString("verification-messages.begin").replace("&", "§"));
        MyPacketListener.haltedChatFreeze.remove(uuid);

        if (withPX) {
            ProtocolExtension.getAPI().playerManager().clearChat(bukPlayer);
        }

        //noinspection MismatchedReadAndWriteOfArray
        BukkitTask[] task = new BukkitTask[2];
        // Repeats every 20 ticks starting at once, until `complete` cancels it or the player is
        // offline.
        task[0] = Bukkit.getScheduler().runTaskTimer(this, () -> {
            if (!bukPlayer.isOnline()) {
                task[0].cancel();
                return;
            }

            // The `true` flag sends the text as an action-bar overlay, not as a chat line.
            connection.send(new ClientboundSystemChatPacket(
                    Component.literal("Completing the verification...")
                            .setStyle(
                                    Style.EMPTY
                                            .withoutShadow()
                                            .withUnderlined(true)
                                            .applyFormat(ChatFormatting.YELLOW)),
                    true)
            );
        }, 0L, 20L);

        // Closes any container the client might still have open before the probe screens are sent.
        CloseContainers(connection);

        // For each configured translation key and keybind name, a 9x6 screen with window id 1 and
        // that component as its title is opened and closed at once; only the client renders the
        // title.
        if (CONFIG.getBoolean("ep-stapi-kicker.enabled")) {
            List<String> translations = CONFIG.getStringList("ep-stapi-kicker.translations");
            for (String key : translations) {
                connection.send(new ClientboundOpenScreenPacket(1, MenuType.GENERIC_9x6, Component.translatable(key)));
                connection.send(new ClientboundContainerClosePacket(1));
            }

            List<String> keybinds = CONFIG.getStringList("ep-stapi-kicker.keybinds");
            for (String key : keybinds) {
                connection.send(new ClientboundOpenScreenPacket(1, MenuType.GENERIC_9x6, Component.keybind(key)));
                connection.send(new ClientboundContainerClosePacket(1));
            }
        }

        // Final step of the chain: it stops the action-bar timer, sets flight back (kept only in
        // creative or spectator), marks the player verified and shows the completion message.
        Runnable complete = () -> {
            task[0].cancel();

            bukPlayer.setAllowFlight(bukPlayer.getGameMode().isInvulnerable());
            bukPlayer.setFlying(false);
            ActionListener.verified.add(uuid);
            VerificationComplete(connection, bukPlayer);

            if (withPX && VariableAPI.isActivated(bukPlayer)) {
                ProtocolExtension.getAPI().playerManager().toggleGameRendering(bukPlayer, true);
                ProtocolExtension.getAPI().playerManager().moveToggle(bukPlayer, true);
                ProtocolExtension.getAPI().playerManager().toggleHotbarHUD(bukPlayer, true);
            }

            // Fires the event on the next main-thread tick, after the rest of this runnable has
            // finished.
            Bukkit.getScheduler().runTask(
                    this,
                    () -> Bukkit.getPluginManager().callEvent(new PlayerVerifiedEvent(bukPlayer))
            );

            if (CONFIG.getBoolean("channel-spammer.enabled")) {
                // Starts after 20 ticks and repeats every `channel-spammer.interval` ticks,
                // registering a fresh 16-letter random channel name until the player disconnects.
                task[1] = Bukkit.getScheduler().runTaskTimer(this, () -> {
                    if (!bukPlayer.isConnected()) {
                        task[1].cancel();
                        return;
                    }

                    PacketEvents.getAPI().getPlayerManager().sendPacket(
                            bukPlayer,
                            new WrapperPlayServerPluginMessage(
                                    "minecraft:register",
                                    RandomStringUtils.insecure().nextAlphabetic(16).getBytes()
                            )
                    );
                }, 20L, CONFIG.getLong("channel-spammer.interval"));
            }
        };

        // The book commands are wrapped from last to first, so they run in config order. Example:
        // `[a, b]` reversed is `[b, a]`, giving `BookVerify(a, BookVerify(b, complete))`.
        BeginAnalysis(player, uuid, connection, bukPlayer, () -> {
            if (CONFIG.getBoolean("book-verification.enabled")) {
                List<String> cmds = CONFIG.getStringList("book-verification.commands").reversed();
                Runnable callback = complete;
                for (String cmd : cmds) {
                    Runnable prev = callback;
                    callback = () -> BookVerify(player, uuid, connection, bukPlayer, cmd, prev);
                }

                // With an empty command list the callback is still `complete`, so verification
                // finishes straight away.
                callback.run();
            } else {
                complete.run();
            }
        });

    }

    /**
     * Resets flight and the verified mark; the running timers stop themselves through their own
     * online checks.
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        player.setAllowFlight(player.getGameMode().isInvulnerable());
        player.setFlying(false);
        ActionListener.verified.remove(player.getUniqueId());
    }

    /**
     * Clears the chat the same way as the opening message, shows a green action bar and plays a
     * flute A-flat (octave 1) as a cue.
     */
    private static void VerificationComplete(ServerGamePacketListenerImpl connection, Player bukPlayer) {
        bukPlayer.sendMessage("\n\n§r\n".repeat(33) + CONFIG.getString("verification-messages.complete").replace("&", "§"));
        connection.send(new ClientboundSystemChatPacket(
                Component.literal("Verification complete.")
                        .setStyle(
                                Style.EMPTY
                                        .withoutShadow()
                                        .withUnderlined(true)
                                        .applyFormat(ChatFormatting.GREEN)),
                true)
        );
        bukPlayer.playNote(bukPlayer.getLocation(), Instrument.FLUTE, Note.flat(1, Note.Tone.A));
    }

    /**
     * Runs off the main thread 60 ticks after join. Each `Analysis` stage takes the running tick
     * `delay` and returns it advanced by the probes it scheduled, so all sign probes fire one
     * after another on the main thread. The `callback` runs only after the last probe, unless the
     * player goes offline first.
     */
    private void BeginAnalysis(ServerPlayer player, UUID uuid, ServerGamePacketListenerImpl connection,
                               Player bukPlayer, Runnable callback) {
        Bukkit.getScheduler().runTaskLaterAsynchronously(this, () -> {
            int delay = 0;
            // The probe position is the player's column at Y 254; it is stored in `position` so
            // the packet listener can match the client's replies to it.
            BlockPos pos = player.blockPosition().atY(254);
            MyPacketListener.position.put(uuid, pos);
            ArrayList<Function<String, Boolean>> expectations = AnalysisBase.setupExpectations(uuid);

            // Each online check only stops further scheduling; probes already queued still run.
            if (!bukPlayer.isOnline()) {
                return;
            }
            delay = Analysis.verifyKnownKeys(expectations, uuid, pos, connection, delay);

            if (!bukPlayer.isOnline()) {
                return;
            }
            delay = Analysis.checkFlawedKeybindHandling(expectations, pos, connection, delay);

            if (!bukPlayer.isOnline()) {
                return;
            }
            delay = Analysis.checkVanillaTranslations(expectations, pos, connection, delay);

            if (!bukPlayer.isOnline()) {
                return;
            }

            // Keys come only from the version the client reported. If Versions maps it to a
            // previous version, only keys new since then are sampled, else the whole list; an
            // empty list (a version mapped to itself, or one adding no key) samples nothing.
            if (CONFIG.getBoolean("known-packs-analyze") && MyPacketListener.mcversion.containsKey(uuid)) {
                String version = MyPacketListener.mcversion.get(uuid);
                String previous = Versions.map.get(version);
                // `keylist` is null when the reported version has no `Keylists` constant, and then
                // nothing is sampled.
                List<String> keylist = previous == null ? Keylists.get(version) : Keylists.getNew(version, previous);
                Random random = new Random();

                if (keylist != null && !keylist.isEmpty()) {
                    // Picks `known-packs-analyze-amount` keys with replacement, so the same key
                    // can be probed twice; each probe is one tick after the one before.
                    for (int time = 0; time < CONFIG.getInt("known-packs-analyze-amount"); time++) {
                        String translation = keylist.get(random.nextInt(keylist.size()));
                        Bukkit.getScheduler().scheduleSyncDelayedTask(INSTANCE, () -> {
                                    // The expectation is added on the main thread when its sign
                                    // opens, so expectations stay in the same order as the probes;
                                    // it passes when the reply differs from the raw key.
                                    expectations.add(val -> !val.equals(translation));
                                    AnalysisBase.openSign(pos, connection, msg -> msg.putString("translate", translation));
                                },
                                ++delay);

                        if (!bukPlayer.isOnline()) {
                            return;
                        }
                    }
                }
            }

            // One tick after the last probe, the client's view of the probe block is reset to the
            // world's real block data and the position entry is dropped before moving on.
            Bukkit.getScheduler().scheduleSyncDelayedTask(this, () -> {
                Location loc = new Location(bukPlayer.getWorld(), pos.getX(), pos.getY(), pos.getZ());
                bukPlayer.sendBlockChange(
                        loc,
                        bukPlayer.getWorld().getBlockData(loc)
                );
                MyPacketListener.position.remove(uuid);

                callback.run();
            }, ++delay);
        }, 60L);
    }

    /**
     * Asks the client to run `cmd` from a fake written book. `give` places the book in the
     * selected hotbar slot and sends a command tree holding only `cmd`. `display` opens the book
     * and resends the real held item. While this book is still the pending entry, it is shown
     * again every 4 ticks after 20; if it is still pending after 100 ticks, the player is kicked.
     */
    private void BookVerify(ServerPlayer player, UUID uuid, ServerGamePacketListenerImpl connection,
                            Player bukPlayer, String cmd, Runnable callback) {
        BookWithCommandPending book = new BookWithCommandPending(
                cmd,
                () -> {
                    ItemStack item = Items.WRITTEN_BOOK.getDefaultInstance().copy();
                    item.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
                    // Single page whose only text runs `cmd` on click; the title is a space and
                    // the author is empty.
                    item.set(DataComponents.WRITTEN_BOOK_CONTENT, new WrittenBookContent(
                            Filterable.from(FilteredText.passThrough(" ")),
                            "",
                            3,
                            List.of(Filterable.passThrough(
                                    Component.literal("🖱 Click here to join.")
                                            .setStyle(
                                                    Style.EMPTY
                                                            .withColor(ChatFormatting.DARK_AQUA)
                                                            .withUnderlined(true)
                                                            .withClickEvent(new ClickEvent.RunCommand(cmd))
                                            )
                            )),
                            true
                    ));

                    // Window 0 is the player inventory, where hotbar slots are 36–44; for example,
                    // selected slot 2 maps to 38.
                    connection.send(new ClientboundContainerSetSlotPacket(
                            0, 0, 36 + player.getInventory().getSelectedSlot(), item
                    ));

                    //noinspection rawtypes,unchecked
                    connection.send(new ClientboundCommandsPacket(new RootCommandNode() {
                        {
                            // The only node in the tree, so the client sees `cmd` as a known
                            // command; its requirement always passes and it returns 0.
                            this.addChild(new LiteralCommandNode<>(cmd, (context) -> 0, (source) -> true, null, null, false));
                        }
                    }, new ClientboundCommandsPacket.NodeInspector<Object>() {
                        @Nullable
                        @Override
                        public Identifier suggestionId(ArgumentCommandNode<Object, ?> argumentCommandNode) {
                            return null;
                        }

                        @Override
                        public boolean isExecutable(CommandNode<Object> commandNode) {
                            // Every node with a command attached is marked executable, which
                            // includes the `cmd` literal.
                            return commandNode.getCommand() != null;
                        }

                        @Override
                        public boolean isRestricted(CommandNode<Object> commandNode) {
                            return false;
                        }
                    }));
                },
                () -> {
                    connection.send(new ClientboundOpenBookPacket(InteractionHand.MAIN_HAND));
                    connection.send(new ClientboundContainerSetSlotPacket(
                            0,
                            0,
                            36 + player.getInventory().getSelectedSlot(),
                            player.getInventory().getItem(player.getInventory().getSelectedSlot())
                    ));
                },
                callback
        );

        book.give();
        MyPacketListener.commandVerification.put(uuid, book);
        book.use();

        BukkitTask[] task = new BukkitTask[1];
        task[0] = Bukkit.getScheduler().runTaskTimer(
                this,
                () -> {
                    // The identity check stops this timer once the entry is removed or replaced by
                    // another book.
                    if (!bukPlayer.isOnline() || MyPacketListener.commandVerification.get(uuid) != book) {
                        task[0].cancel();
                        return;
                    }

                    book.display();
                },
                20L,
                4L
        );

        Bukkit.getScheduler().scheduleSyncDelayedTask(
                this,
                () -> {
                    // Does nothing if the entry was resolved in time; otherwise it removes the
                    // entry so no other task acts on it, then kicks the player.
                    if (!bukPlayer.isOnline() || MyPacketListener.commandVerification.get(uuid) != book) {
                        return;
                    }

                    MyPacketListener.commandVerification.remove(uuid);
                    bukPlayer.kick(net.kyori.adventure.text.Component.text("Verification timed out.").color(
                            TextColor.color(ChatFormatting.RED.getColor())
                    ));
                    task[0].cancel();
                },
                100L
        );
    }

    private void CloseContainers(ServerGamePacketListenerImpl connection) {
        // Sends close packets for window ids -1 through 6, eight in all.
        for (int id = -1; id < 7; id++) {
            connection.send(new ClientboundContainerClosePacket(id));
        }
    }
}
