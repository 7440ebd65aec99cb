// Stand-in for Minecraft's FilteredText.
package net.minecraft.server.network;

public record FilteredText(String raw) {
    public static FilteredText passThrough(String text) {
        return new FilteredText(text);
    }
}
