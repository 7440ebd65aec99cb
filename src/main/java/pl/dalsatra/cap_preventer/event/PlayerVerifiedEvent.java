/*
 * Player event carrying only the player; its one static handler list serves every instance and the
 * static getHandlerList lookup that Bukkit needs.
 */
package pl.dalsatra.cap_preventer.event;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.jetbrains.annotations.NotNull;

public final class PlayerVerifiedEvent extends PlayerEvent {
    private static final HandlerList HANDLER_LIST = new HandlerList();

    public PlayerVerifiedEvent(Player who) {
        super(who);
    }

    @Override public @NotNull HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    public static HandlerList getHandlerList() {
        return HANDLER_LIST;
    }
}
