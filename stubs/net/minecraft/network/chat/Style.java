// Stand-in for Minecraft's Style: keeps the click event only.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(null);

    /**
     * Formatting methods return this style unchanged; Minecraft's return a changed copy.
     */
    public Style withoutShadow() {
        return this;
    }

    public Style withUnderlined(boolean underlined) {
        return this;
    }

    public Style withColor(ChatFormatting color) {
        return this;
    }

    public Style applyFormat(ChatFormatting format) {
        return this;
    }

    public Style withClickEvent(ClickEvent value) {
        return new Style(value);
    }
}
