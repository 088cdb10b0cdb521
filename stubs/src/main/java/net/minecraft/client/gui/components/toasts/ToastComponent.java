// Stand-in for Minecraft's ToastComponent: keeps and prints the toasts shown.
package net.minecraft.client.gui.components.toasts;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ToastComponent {
    public final List<Toast> shown = new CopyOnWriteArrayList<>();

    /** addToast */
    public void m_94922_(Toast toast) {
        // Minecraft queues the toast to be drawn, rather than printing it.
        shown.add(toast);
        System.out.println("[toast] " + toast);
    }
}
