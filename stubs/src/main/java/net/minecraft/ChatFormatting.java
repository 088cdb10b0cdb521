// Stand-in for Minecraft's ChatFormatting: the formatting codes a Style can carry.
package net.minecraft;

public enum ChatFormatting {
    BLACK(0x000000), DARK_GREEN(0x00AA00), GRAY(0xAAAAAA), BLUE(0x5555FF), GREEN(0x55FF55), RED(0xFF5555), YELLOW(0xFFFF55), WHITE(0xFFFFFF),
    BOLD(null), ITALIC(null), UNDERLINE(null);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    /** getColor */
    public Integer m_126665_() {
        return color;
    }
}
