/*
 * Receives named events with an optional Bundle. The nested helper calls onEvent with
 * default-argument handling, where a mask bit decides whether the bundle is replaced by null.
 */
package com.edu.classroom.base.event;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EventListener {
    void onEvent(@NotNull String event, @Nullable Bundle params);

    public static final class EventListenerDefaults {
        public static void onEventDefaults(EventListener eventListener,
                String str,
                Bundle bundle,
                int i,
                Object obj) {
            // Any non-null final argument is rejected with this exception before onEvent runs.
            if (obj != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: onEvent");
            }
            // Bit value 2 marks the bundle as omitted: mask 2 turns a passed bundle into null
            // before onEvent, and mask 0 keeps it.
            if ((i & 2) != 0) {
                bundle = null;
            }
            eventListener.onEvent(str, bundle);
        }
    }
}
