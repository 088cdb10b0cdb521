// Stand-in for Minecraft's NarrationElementOutput; nothing is narrated here.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
