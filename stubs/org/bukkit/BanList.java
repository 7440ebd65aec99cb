// Stand-in for Paper's BanList.
package org.bukkit;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

public abstract class BanList<T> {
    private final Map<T, String> entries = new HashMap<>();

    public void addBan(T target, String reason, Instant expires, String source) {
        // Expiry and source are ignored here, unlike Paper.
        entries.put(target, reason);
        System.out.println("[server] " + getClass().getSimpleName() + " entry " + target + ": " + reason);
    }
}
