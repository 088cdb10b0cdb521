// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

public class Item {
    private final String id;

    public Item(String id) {
        this.id = id;
    }

    /**
     * Gives the full id it was made with, such as minecraft:book; Minecraft's Item gives only the
     * path, book.
     */
    @Override
    public String toString() {
        return id;
    }
}
