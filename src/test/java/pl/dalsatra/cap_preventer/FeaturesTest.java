package pl.dalsatra.cap_preventer;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import standin.PaperStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.dalsatra.cap_preventer.StandIn.assertInOrder;
import static pl.dalsatra.cap_preventer.StandIn.start;

// Each feature of the plug-in, through the stand-in server and clients.
class FeaturesTest {
    /**
     * The fields after the name for a plain vanilla 1.21.11 client; a test prepends the name, as
     * in "A" + PLAIN.
     */
    private static final String PLAIN = ",vanilla,1.21.11,1.21.11,vanilla";
    private static final String DETECTED = "disconnected: Your client hides what it is.";

    /**
     * Splitting with limit -1 keeps trailing empty pieces, so n matches always give n + 1 pieces:
     * "xa" split on "a" gives "x" and "", so the count is 1.
     */
    private static int count(String out, String regex) {
        return out.split(regex, -1).length - 1;
    }

    @Test
    void loadWritesTheDefaultConfigOnceAndRegistersTheListeners() throws Throwable {
        // With the file gone, the first run must write the default config; the second run finds it
        // present and must print no "saved" line at all.
        Files.deleteIfExists(StandIn.CONFIG);
        String[] args = {"--ticks", "0", "A" + PLAIN};
        assertInOrder(StandIn.printed(() -> PaperStandIn.main(args)),
                "saved plugins/CapPreventer/config.yml", "A allow flight: true", "A chat cancelled");
        assertFalse(StandIn.printed(() -> PaperStandIn.main(args)).contains("saved"));
    }

    @Test
    void honestClientIsVerifiedPreventerDetectedAndQuitLeavesTheVerifiedSet() throws Throwable {
        String out = start("");
        // Alex's sign comes back with the resolved text "Config", then he clicks /verify; allow
        // flight is printed false once after verification and again after he quits.
        assertInOrder(out, "[Alex] chat: §eVerifying", "[Alex] action bar: Completing", "[Alex] sign:  | Config |  | Config",
                "[Alex] click: /verify", "Alex allow flight: false", "[Alex] chat: §aYou are verified.",
                "[Alex] action bar: Verification complete.", "[Alex] note FLUTE", "event PlayerVerifiedEvent Alex",
                "event PlayerQuitEvent Alex", "Alex allow flight: false");
        // Steve's sign comes back holding the raw key.jade.config, which the expectations in
        // Analysis reject, so he is kicked as a preventer user.
        assertInOrder(out, "[Steve] sign:  | key.jade.config", "[Steve] " + DETECTED, "event PlayerPreventerUsageEvent Steve");
        // Every player has quit by the end, so nobody may remain in the verified set.
        assertTrue(ActionListener.verified.isEmpty());
    }

    @Test
    void typerGetsTheInvalidFlowSteps() throws Throwable {
        // The typer puts text on a line the prompt keeps empty, which counts as a wrong answer,
        // not as a detection.
        assertInOrder(start("T,typer,1.21.11,1.21.11,vanilla"), "[T] sign: hi |",
                "[T] disconnected: Your client answered the verification wrongly.", "event PlayerInvalidFlowEvent T");
    }

    @Test
    void bookCommandsRunInTurnAndAnIdleClientTimesOut() throws Throwable {
        // Each of the two configured commands becomes a book step run in turn; the idle client
        // never clicks and must time out within 300 ticks.
        String out = start("--ticks 300 A" + PLAIN + " I,idle,1.21.11,1.21.11,vanilla", "book-verification.commands=[one, two]");
        assertInOrder(out, "[A] click: /one", "[A] click: /two", "event PlayerVerifiedEvent A");
        // Once A is verified, its timeout must not fire.
        assertFalse(out.contains("[A] disconnected: Verification timed out."));
        assertInOrder(out, "[I] book: ", "[I] disconnected: Verification timed out.");
    }

    @Test
    void registerChecks() throws Throwable {
        // With the limit at 1, M's three channels exceed it; V registers one channel, within the
        // limit, and H registers a jade handshake channel, yet both are expected to be detected.
        String out = start("M,vanilla,1.21.11,1.21.11,fabric,a:1,b:1,c:1 V" + PLAIN + ",a:1 H,hider,1.21.11,1.21.11,fabric,jade:client_handshake",
                "max-register-limit.amount=1");
        assertInOrder(out, "[M] disconnected: Your client registers too many channels.", "event PlayerTooManyModsEvent M");
        assertInOrder(out, "[V] " + DETECTED, "[H] " + DETECTED);
    }

    @Test
    void brandSpoofKickerSendsItsPluginMessages() throws Throwable {
        // Enabling brand-spoof-kicker makes the server send these two plugin messages, the first
        // carrying a rejoin notice.
        assertInOrder(start("--ticks 0 V" + PLAIN, "brand-spoof-kicker=true"),
                "[V] plugin message minecraft:register: Rejoin without ServerSpoof.", "[V] plugin message fabric:registry/sync: ");
    }

    @Test
    void knownPacksRequireACorePackOnlyBefore26() throws Throwable {
        // Before 26 a missing core pack (A, whose fourth field is "-") is detected; on 26.1 the
        // test expects the reverse: B, reporting one, is detected while D, reporting none, goes on
        // to verification.
        assertInOrder(start("--ticks 0 A,vanilla,1.21.11,-,vanilla B,vanilla,26.1,26.1,vanilla C" + PLAIN + " D,vanilla,26.1,-,vanilla"),
                "[A] " + DETECTED, "[B] " + DETECTED, "[C] chat: §eVerifying", "[D] chat: §eVerifying");
    }

    @Test
    void knownPacksAnalyzeSamplesTheReportedVersion() throws Throwable {
        // known-packs-analyze-amount=2 limits how many keys are sampled from the reported
        // version's list.
        String out = start("--ticks 200 A,vanilla,1.21.1,1.21.1,vanilla B,vanilla,1.21.8,1.21.8,vanilla C" + PLAIN
                + " D,vanilla,1.21.5,1.21.5,vanilla", "known-packs-analyze-amount=2");
        // The integer division lets A and B open 12 or 13 signs between them.
        assertEquals(6, count(out, "\\[[AB]] sign:") / 2);
        // C, on 1.21.11, must be prompted for the two keys new in that version, the ones
        // keylistsByVersion in RulesTest pins down.
        assertEquals(2, count(out, "\\[C] sign:  \\| (Copper spear|Nautilus) "));
        assertEquals(8, count(out, "\\[D] sign:"));
        // All four clients pass verification.
        assertEquals(4, count(out, "event PlayerVerifiedEvent"));
    }

    @Test
    void epStapiKickerOpensAndClosesAScreenForEachKey() throws Throwable {
        // Each configured translation and keybind opens a screen titled with the client's resolved
        // text, "Done" and "Jump" here, which is closed again before the next one.
        assertInOrder(start("--ticks 0 A" + PLAIN, "ep-stapi-kicker.enabled=true",
                        "ep-stapi-kicker.translations=[gui.done]", "ep-stapi-kicker.keybinds=[key.jump]"),
                "[A] screen opened: Done", "[A] screen closed", "[A] screen opened: Jump", "[A] screen closed");
    }

    @Test
    void channelSpammerRegistersARandomChannelEachInterval() throws Throwable {
        // At a 20-tick interval over 200 ticks the test expects six random 16-letter channel
        // registrations, the first only after A is verified.
        String out = start("--ticks 200 A" + PLAIN, "channel-spammer.enabled=true", "channel-spammer.interval=20");
        assertInOrder(out, "event PlayerVerifiedEvent A", "[A] plugin message minecraft:register: ");
        assertEquals(6, count(out, "\\[A] plugin message minecraft:register: [a-zA-Z]{16}\n"));
    }

    @Test
    void unverifiedPlayersAreFrozenAndSeeNoChat() throws Throwable {
        String out = start("--ticks 100 A" + PLAIN + " I,idle,1.21.11,1.21.11,vanilla");
        assertInOrder(out, "A chat cancelled", "A move cancelled", "event PlayerVerifiedEvent A",
                "A chat went through", "[A] chat: <A> hi", "A move went through", "I chat cancelled", "I move cancelled");
        assertEquals(1, count(out, "\\[I] chat: "));
    }

    @Test
    void punishmentStepsAsConfigured() throws Throwable {
        // With kick off, the ban still disconnects P, and it happens before the IP ban and the
        // console command.
        assertInOrder(start("P,preventer,1.21.11,1.21.11,vanilla", "detected.kick.active=false", "detected.ban.active=true",
                        "detected.banip.active=true", "detected.commands.active=true"),
                "ProfileBanList entry CraftPlayerProfile", "name=P]: §cYour client", "[P] disconnected: §cYour client",
                "IpBanList entry localhost/127.0.0.1: §cYour client", "console: say P failed verification (detected)");
    }

    @Test
    void protocolExtensionTogglesOffUntilVerified() throws Throwable {
        // With --px, rendering, movement and the hotbar are switched off and chat cleared until
        // verification, then switched back on.
        assertInOrder(start("--px --ticks 100 A" + PLAIN), "A game rendering false", "A movement false",
                "A hotbar false", "A chat cleared", "A game rendering true", "A movement true", "A hotbar true");
    }
}
