package pl.dalsatra.cap_preventer;

import java.util.ArrayList;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundOpenSignEditorPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.block.Blocks;

/**
 * The sign prompt the analysis is built on: a client-side sign whose front text the client fills
 * in and sends back for MyPacketListener to check.
 */
public enum AnalysisBase {;
    /**
     * A new list of expectations for the player, one taken off its front for each sign sent back.
     */
    static ArrayList<Function<String, Boolean>> setupExpectations(UUID uuid) {
        ArrayList<Function<String, Boolean>> expectations = new ArrayList<>();
        MyPacketListener.expectations.put(uuid, expectations);
        // The caller fills the same list the listener reads, so later additions need no second
        // put.
        return expectations;
    }

    /**
     * Places a sign at pos for this client only and opens its editor on the front text. Lines 0
     * and 2 are empty; lines 1 and 3 are the text component tag that message fills.
     */
    static void openSign(BlockPos pos, ServerGamePacketListenerImpl connection, Consumer<CompoundTag> message) {
        ListTag messages = new ListTag();
        for (int line = 0; line < 4; line++) {
            CompoundTag msg = new CompoundTag();
            // Even lines get a literal empty text and odd lines the prompt, so a translate prompt
            // reads "", key, "", key.
            if (line % 2 == 0) {
                msg.putString("text", "");
            } else {
                message.accept(msg);
            }
            messages.add(msg);
        }

        CompoundTag frontText = new CompoundTag();
        frontText.put("messages", messages);
        CompoundTag sign = new CompoundTag();
        sign.put("front_text", frontText);

        // The block goes first so that the entity data and the editor refer to a sign the client
        // has; only this connection sees it.
        connection.send(new ClientboundBlockUpdatePacket(pos, Blocks.OAK_SIGN.defaultBlockState()));
        connection.send(new ClientboundBlockEntityDataPacket(pos, sign));
        // True opens the front side, the one front_text fills.
        connection.send(new ClientboundOpenSignEditorPacket(pos, true));
    }
}
