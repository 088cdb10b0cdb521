// Stand-in for Mojang's PoseStack: a stack of translations and scales applied to what is drawn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /**
     * Holds just an x, y offset and scale; Minecraft's PoseStack keeps full matrices, so z is
     * dropped here.
     */
    private final Deque<float[]> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new float[]{0, 0, 1, 1});
    }

    /** pushPose */
    public void m_85836_() {
        stack.push(stack.peek().clone());
    }

    /** popPose */
    public void m_85849_() {
        stack.pop();
    }

    /** translate */
    public void m_252880_(float x, float y, float z) {
        float[] pose = stack.peek();
        pose[0] += x * pose[2];
        pose[1] += y * pose[3];
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        stack.peek()[2] *= x;
        stack.peek()[3] *= y;
    }

    public int screenX(float x) {
        return Math.round(stack.peek()[0] + x * stack.peek()[2]);
    }

    public int screenY(float y) {
        return Math.round(stack.peek()[1] + y * stack.peek()[3]);
    }
}
