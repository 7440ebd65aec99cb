/*
 * Player event fired after the invalid-flow steps run, when an awaited sign edit is back text, at
 * the wrong position, or fills line one or three.
 */
package pl.dalsatra.cap_preventer.event;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.jetbrains.annotations.NotNull;

public final class PlayerInvalidFlowEvent extends PlayerEvent {
    private static final HandlerList HANDLER_LIST = new HandlerList();

    public PlayerInvalidFlowEvent(Player who) {
        super(who);
    }

    @Override public @NotNull HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    /**
     * Static lookup Bukkit requires, returning the list getHandlers uses.
     */
    public static HandlerList getHandlerList() {
        return HANDLER_LIST;
    }
}
