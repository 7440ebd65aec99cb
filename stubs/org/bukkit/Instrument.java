// Stand-in for Paper's Instrument.
package org.bukkit;

public enum Instrument {
    FLUTE
}
