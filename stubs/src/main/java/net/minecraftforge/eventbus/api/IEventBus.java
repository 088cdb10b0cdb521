// Stand-in for Forge's event bus: listeners by event class, called in the order they were added.
package net.minecraftforge.eventbus.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class IEventBus {
    private final List<Object[]> listeners = new CopyOnWriteArrayList<>();

    public <T> void addListener(Class<T> type, Consumer<T> listener) {
        listeners.add(new Object[]{type, listener});
    }

    @SuppressWarnings("unchecked")
    public boolean post(Object event) {
        for (Object[] listener : listeners) {
            if (((Class<?>) listener[0]).isInstance(event)) ((Consumer<Object>) listener[1]).accept(event);
        }
        // Always false here; Forge returns true when the event was cancelled.
        return false;
    }
}
