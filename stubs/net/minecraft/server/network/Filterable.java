// Stand-in for Minecraft's Filterable.
package net.minecraft.server.network;

public record Filterable<T>(T raw) {
    public static <T> Filterable<T> passThrough(T value) {
        return new Filterable<>(value);
    }

    public static Filterable<String> from(FilteredText text) {
        return new Filterable<>(text.raw());
    }
}
