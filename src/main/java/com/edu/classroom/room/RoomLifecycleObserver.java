/*
 * Room observer whose foreground and background hooks default to no-ops. handleMessage and flush
 * return Completables, so module handling and flushing may complete after the call returns. The
 * nested class offers static no-op versions of the two hooks.
 */
package com.edu.classroom.room;

import com.edu.classroom.room.module.RoomModuleInfo;

import io.reactivex.Completable;

import org.jetbrains.annotations.NotNull;

public interface RoomLifecycleObserver {
    default void onAppForeground() {
    }

    default void onAppBackground() {
    }

    @NotNull
    Completable handleMessage(@NotNull RoomModuleInfo info);

    @NotNull
    Completable flush();

    final class RoomLifecycleDefaults {
        public static void onAppForeground(@NotNull RoomLifecycleObserver thiz) {
        }

        public static void onAppBackground(@NotNull RoomLifecycleObserver thiz) {
        }

    }
}
