// Stand-in for Minecraft's Component: text, a translation key or a keybind id.
package net.minecraft.network.chat;

public record Component(String type, String value, Style style) {
    public static Component literal(String text) {
        return new Component("text", text, Style.EMPTY);
    }

    public static Component translatable(String key) {
        return new Component("translate", key, Style.EMPTY);
    }

    public static Component keybind(String id) {
        return new Component("keybind", id, Style.EMPTY);
    }

    public Component setStyle(Style with) {
        return new Component(type, value, with);
    }
}
