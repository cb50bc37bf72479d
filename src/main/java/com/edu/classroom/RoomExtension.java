/*
 * Room lifecycle observer whose default enter forwards to RoomLifecycleObserver's onAppForeground
 * default and whose default exit forwards to onAppBackground. Each forwards the same object it is
 * given.
 */
package com.edu.classroom;

import com.edu.classroom.room.RoomLifecycleObserver;

import org.jetbrains.annotations.NotNull;

public interface RoomExtension extends RoomLifecycleObserver {

    public static final class DefaultImpls {
        public static void enter(@NotNull RoomExtension $this) {
            RoomLifecycleObserver.RoomLifecycleDefaults.onAppForeground($this);
        }

        public static void exit(@NotNull RoomExtension $this) {
            RoomLifecycleObserver.RoomLifecycleDefaults.onAppBackground($this);
        }
    }
}
