// Stand-in for Paper's Note.
package org.bukkit;

public record Note(int octave, Tone tone, boolean flat) {
    public static Note flat(int octave, Tone tone) {
        return new Note(octave, tone, true);
    }

    public enum Tone {
        A
    }
}
