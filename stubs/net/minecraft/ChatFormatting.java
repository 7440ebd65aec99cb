// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    DARK_AQUA(0x00AAAA),
    GREEN(0x55FF55),
    RED(0xFF5555),
    YELLOW(0xFFFF55);

    private final Integer color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
