// Stand-in for Paper's GameMode.
package org.bukkit;

public enum GameMode {
    SURVIVAL,
    CREATIVE,
    SPECTATOR;

    public boolean isInvulnerable() {
        return this == CREATIVE || this == SPECTATOR;
    }
}
