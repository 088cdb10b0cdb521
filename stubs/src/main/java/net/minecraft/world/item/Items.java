// Stand-in for Minecraft's Items: the ones the stand-in recipes use.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = new Item("minecraft:air");
    /** BOOK */
    public static final Item f_42517_ = new Item("minecraft:book");
    /** WRITTEN_BOOK */
    public static final Item f_42615_ = new Item("minecraft:written_book");
}
