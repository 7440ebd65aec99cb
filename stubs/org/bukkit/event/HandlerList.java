// Stand-in for Paper's HandlerList.
package org.bukkit.event;

public class HandlerList {
}
