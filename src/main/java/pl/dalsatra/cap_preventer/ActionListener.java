/*
 * One generic check serves all four handlers and reads the shared verified set at each event, so a
 * player added to the set is let through from their next event on, and one removed from it is held
 * again.
 */
package pl.dalsatra.cap_preventer;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Holds players who have not finished verification: their movement, chat, commands and
 * interaction are cancelled until CapPreventer adds them to the verified set.
 */
public final class ActionListener implements Listener {
    /**
     * Static and shared with the rest of the plug-in and the tests, which expect it empty once
     * every player has quit; synchronized because Paper's AsyncChatEvent is normally fired off the
     * main thread, while the other three events run on it.
     */
    public static final Set<UUID> verified = Collections.synchronizedSet(new HashSet<>());

    /**
     * The bound needs both a player and cancellability, which all four events offer; a verified
     * player's event is left alone, and the method never clears a cancel set by another listener.
     */
    private static <E extends PlayerEvent & Cancellable> void hold(E event) {
        if (!verified.contains(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        hold(event);
    }

    @EventHandler
    public void onPlayerChat(AsyncChatEvent event) {
        hold(event);
    }

    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        hold(event);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        hold(event);
    }
}
