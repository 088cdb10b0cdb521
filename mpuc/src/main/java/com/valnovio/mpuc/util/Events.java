/*
 * Subscribers join an Event, and invoker returns one listener that fans each call out to them.
 */
package com.valnovio.mpuc.util;

import com.valnovio.mpuc.config.MpucConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Events {
    public static final Event<ConfigReloaded> CONFIG_RELOADED = new Event<>();

    public interface ConfigReloaded {
        void onReload(MpucConfig config);
    }

    public static class Event<T> {
        private final List<T> listeners = new CopyOnWriteArrayList<>();

        public void subscribe(T listener) {
            listeners.add(listener);
        }
    }

    /**
     * A listener that calls every subscriber in the order they subscribed.
     */
    public static ConfigReloaded invoker(Event<ConfigReloaded> event) {
        // The listeners are read on every call, so later subscribers are included. A listener that
        // throws stops the ones after it.
        return config -> event.listeners.forEach(listener -> listener.onReload(config));
    }
}
