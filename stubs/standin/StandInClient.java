// A stand-in client: joins, answers what it is sent, prints what its player notices.
package standin;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.protocol.packettype.PacketType;
import com.github.retrooper.packetevents.protocol.player.ClientVersion;
import com.github.retrooper.packetevents.protocol.player.User;
import com.github.retrooper.packetevents.util.KnownPack;
import com.github.retrooper.packetevents.util.Vector3i;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerDisconnect;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerPluginMessage;
import com.mojang.brigadier.tree.CommandNode;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundCommandsPacket;
import net.minecraft.network.protocol.game.ClientboundContainerClosePacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ClientboundOpenBookPacket;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundOpenSignEditorPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.world.item.ItemStack;

final class StandInClient {
    private final String[] spec;
    private final String name;
    private final String kind;
    private final User user;
    private final List<Runnable> replies = new ArrayList<>();
    private String actionBar = "";
    private Integer screen;
    private CompoundTag sign;
    private ItemStack held;
    private ClientboundCommandsPacket commands;

    StandInClient(String spec) {
        this.spec = spec.split(",");
        name = this.spec[0];
        kind = this.spec[1];
        user = new User(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name,
                new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565),
                ClientVersion.valueOf("V_" + this.spec[2].replace('.', '_')), this::receive);
    }

    private void print(String line) {
        System.out.println("[" + name + "] " + line);
    }

    private void send(Enum<?> type, Object... fields) {
        if (user.isOpen()) {
            PacketReceiveEvent event = new PacketReceiveEvent(user, type, fields);
            PacketEvents.getAPI().fire(listener -> listener.onPacketReceive(event));
        }
    }

    void join() {
        PacketEvents.getAPI().login(user);
        send(PacketType.Configuration.Client.PLUGIN_MESSAGE, "minecraft:brand",
                ((char) spec[4].length() + spec[4]).getBytes(StandardCharsets.UTF_8));
        send(PacketType.Configuration.Client.SELECT_KNOWN_PACKS,
                spec[3].equals("-") ? List.of() : List.of(new KnownPack("minecraft", "core", spec[3])));
        if (!user.isOpen()) {
            return;
        }

        PaperStandIn.play(user);
        List<String> channels = Arrays.asList(spec).subList(5, spec.length);
        for (String channel : channels) {
            send(PacketType.Play.Client.PLUGIN_MESSAGE, channel, new byte[0]);
        }
        if (!channels.isEmpty()) {
            List<String> registered = kind.equals("hider") ? List.of() : channels;
            send(PacketType.Play.Client.PLUGIN_MESSAGE, "minecraft:register",
                    String.join("\0", registered).getBytes(StandardCharsets.UTF_8));
        }
        act();
    }

    void act() {
        if (user.isOpen()) {
            PaperStandIn.chatAndMove(user.player);
        }
    }

    // Sends the replies queued since the last tick.
    void flush() {
        List<Runnable> now = List.copyOf(replies);
        replies.clear();
        now.forEach(Runnable::run);
    }

    private String resolve(String type, String value) {
        if (type.equals("text") || kind.equals("preventer")) {
            return value;
        }
        // A translation key is shown as its last dot segment with underscores as spaces and a
        // capital first letter, not looked up in a language file as the game client does; for
        // example container.chest gives Chest.
        String shown = value.substring(value.lastIndexOf('.') + 1).replace('_', ' ');
        return Character.toUpperCase(shown.charAt(0)) + shown.substring(1);
    }

    private void receive(Object packet) {
        switch (packet) {
            case ClientboundSystemChatPacket chat when chat.overlay() -> {
                if (!chat.content().value().equals(actionBar)) {
                    actionBar = chat.content().value();
                    print("action bar: " + actionBar);
                }
            }
            case ClientboundSystemChatPacket chat -> print("chat: " + chat.content().value().replace("§r", "").strip());
            case ClientboundOpenScreenPacket open -> {
                screen = open.containerId();
                print("screen opened: " + resolve(open.title().type(), open.title().value()));
            }
            case ClientboundContainerClosePacket close when Integer.valueOf(close.containerId()).equals(screen) -> {
                screen = null;
                print("screen closed");
            }
            case ClientboundBlockEntityDataPacket data -> sign = data.tag();
            case ClientboundOpenSignEditorPacket editor -> answerSign(editor.pos(), editor.isFrontText());
            // Only slot 36, the first hotbar slot of the player inventory, counts as held, whereas
            // the game client holds whichever hotbar slot is selected.
            case ClientboundContainerSetSlotPacket slot when slot.slot() == 36 -> held = slot.item();
            case ClientboundCommandsPacket tree -> commands = tree;
            case ClientboundOpenBookPacket book -> openBook();
            case WrapperPlayServerPluginMessage message ->
                    print("plugin message " + message.read(0) + ": " + new String((byte[]) message.read(1), StandardCharsets.UTF_8));
            case WrapperPlayServerDisconnect disconnect -> print("disconnected: "
                    + PlainTextComponentSerializer.plainText().serialize((net.kyori.adventure.text.Component) disconnect.read(0)));
            case String line -> print(line);
            default -> {
            }
        }
    }

    private void answerSign(BlockPos pos, boolean front) {
        String[] lines = ((List<?>) ((CompoundTag) sign.get("front_text")).get("messages")).stream()
                .map(message -> ((Map<?, ?>) message).entrySet().iterator().next())
                .map(text -> resolve((String) text.getKey(), (String) text.getValue()))
                .toArray(String[]::new);
        if (kind.equals("typer")) {
            lines[0] = "hi";
        }
        print("sign: " + String.join(" | ", lines));
        // The answer goes out at the next flush, not when a player closes the editor as in the
        // game client.
        replies.add(() -> send(PacketType.Play.Client.UPDATE_SIGN, new Vector3i(pos.getX(), pos.getY(), pos.getZ()), front, lines));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void openBook() {
        Component page = held.get(DataComponents.WRITTEN_BOOK_CONTENT).pages().getFirst().raw();
        print("book: " + page.value());
        // The command is clicked automatically for every kind except idle; the game client sends
        // it only when the player clicks.
        if (!kind.equals("idle") && page.style().clickEvent() instanceof ClickEvent.RunCommand(String command)) {
            CommandNode node = commands.root().getChild(command);
            if (node != null && ((ClientboundCommandsPacket.NodeInspector) commands.inspector()).isExecutable(node)) {
                print("click: /" + command);
                replies.add(() -> send(PacketType.Play.Client.CHAT_COMMAND_UNSIGNED, command));
            }
        }
    }
}
