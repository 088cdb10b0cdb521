// Stand-in for Mojang's RenderSystem: scissoring has nothing to clip here.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    /**
     * Empty here; Minecraft's RenderSystem sets an OpenGL scissor box.
     */
    public static void enableScissor(int x, int y, int width, int height) {
    }

    public static void disableScissor() {
    }
}
