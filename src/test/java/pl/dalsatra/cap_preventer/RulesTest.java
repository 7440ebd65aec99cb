/*
 * Feeds single packets straight to MyPacketListener on a lone user built by StandIn.user, with no
 * server loop, and checks the events that get printed. It also pins how Keylists looks up keys by
 * version string. Each user call replaces the global server and listener state, so the tests don't
 * affect each other.
 */
package pl.dalsatra.cap_preventer;

import com.github.retrooper.packetevents.protocol.packettype.PacketType;
import com.github.retrooper.packetevents.protocol.player.User;
import com.github.retrooper.packetevents.util.Vector3i;

import java.util.List;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

// The rules the features rest on, on one user of the stand-in server's parts.
class RulesTest {
    // What a sign reply gives, when the sign was at Y 254 and the prompt's key is "key".
    private static String signReply(boolean front, int y, String... lines) throws Throwable {
        // The sign is recorded at Y 254 with one expectation, that the line is not "key"; a single
        // UPDATE_SIGN with the given side, Y and lines is then received and one tick is run.
        User user = StandIn.user(true);
        MyPacketListener.position.put(user.getUUID(), new BlockPos(0, 254, 0));
        AnalysisBase.setupExpectations(user.getUUID()).add(line -> !line.equals("key"));
        return StandIn.receive(user, PacketType.Play.Client.UPDATE_SIGN, new Vector3i(0, y, 0), front, lines);
    }

    @Test
    void signRepliesMustKeepTheShapeAndMeetTheExpectation() throws Throwable {
        // An answer from the back side of the sign is not valid.
        assertTrue(signReply(false, 254, "", "Key", "", "Key").contains("PlayerInvalidFlowEvent"));
        // Y 253 does not match the recorded 254.
        assertTrue(signReply(true, 253, "", "Key", "", "Key").contains("PlayerInvalidFlowEvent"));
        assertTrue(signReply(true, 254, "", "Key", "hi", "Key").contains("PlayerInvalidFlowEvent"));
        assertTrue(signReply(true, 254, "", "key", "", "Key").contains("PlayerPreventerUsageEvent"));
        assertTrue(signReply(true, 254, "", "Key", "", "key").contains("PlayerPreventerUsageEvent"));
    }

    @Test
    void unreadableRegisterDataIsIntentionallyFaulting() throws Throwable {
        // Only the channel is given, with no payload, and that alone must disconnect T as
        // intentionally faulting.
        User user = StandIn.user(true);
        StandIn.assertInOrder(StandIn.receive(user, PacketType.Play.Client.PLUGIN_MESSAGE, "minecraft:register"),
                "T disconnected", "event PlayerIntentionallyFaultingEvent T");
    }

    @Test
    void offlineStepsBanDisconnectOnceRemoveTheUserAndRunTheCommands() throws Throwable {
        // With inPlay false, T has no Paper player, so the steps must work on the PacketEvents
        // user alone.
        User user = StandIn.user(false, "detected.ban.active=true", "detected.banip.active=true", "detected.commands.active=true");
        String out = StandIn.printed(() -> Flower.FollowSteps_Offline(user, "detected"));
        StandIn.assertInOrder(out, "ProfileBanList entry CraftPlayerProfile", "name=T]: §c", "T disconnected",
                "T removed", "IpBanList entry localhost/127.0.0.1: §c", "console: say T failed verification (detected)");
        // Although both banning and removing the user could close the connection, the disconnect
        // must be printed exactly once.
        assertEquals(1, out.split("T disconnected", -1).length - 1);
    }

    @Test
    void keylistsByVersion() {
        // There is no list for 1.20.4, so get gives null.
        assertNull(Keylists.get("1.20.4"));
        assertTrue(Keylists.get("1.21.1").contains("gui.done"));
        assertFalse(Keylists.get("1.21.1").contains("subtitles.entity.creeper.primed"));
        // getNew gives the keys in the first version's list that the second lacks, in list order.
        assertEquals(List.of("item.minecraft.copper_spear", "entity.minecraft.nautilus"), Keylists.getNew("1.21.11", "1.21.10"));
    }
}
