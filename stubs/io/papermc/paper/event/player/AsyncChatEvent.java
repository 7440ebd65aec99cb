// Stand-in for Paper's AsyncChatEvent.
package io.papermc.paper.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

public class AsyncChatEvent extends PlayerEvent implements Cancellable {
    public AsyncChatEvent(Player who) {
        super(who);
    }
}
