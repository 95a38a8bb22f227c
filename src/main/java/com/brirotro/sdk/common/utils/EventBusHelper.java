/*
 * A process-wide bus whose registration helpers can safely be called more than once.
 */
package com.brirotro.sdk.common.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The SDK's own event bus (separate from the app's default bus), for connection, characteristic
 * and Bluetooth state events.
 */
public class EventBusHelper {
    /**
     * With no-subscriber logging and events turned off, posting an event that nobody listens to
     * has no effect.
     */
    public static final EventBus BUS = EventBus.builder()
            .logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false)
            .build();

    public static EventBus getDefault() {
        return BUS;
    }

    public static void register(Object subscriber) {
        // EventBus throws when an object is registered twice, so this check makes repeated
        // register calls harmless.
        if (!BUS.isRegistered(subscriber)) {
            BUS.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // The check skips unregistering an object that was never registered.
        if (BUS.isRegistered(subscriber)) {
            BUS.unregister(subscriber);
        }
    }
}
