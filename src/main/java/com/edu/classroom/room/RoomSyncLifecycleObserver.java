/*
 * Counterpart to RoomLifecycleObserver. Its handleMessage returns nothing and may throw
 * JSONException, so the caller learns of completion or a JSON error when the call returns. flush
 * still returns a Completable, and the app hooks default to no-ops.
 */
package com.edu.classroom.room;

import com.edu.classroom.room.module.RoomModuleInfo;

import io.reactivex.Completable;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public interface RoomSyncLifecycleObserver {
    default void onAppForeground() {
    }

    default void onAppBackground() {
    }

    void handleMessage(@NotNull RoomModuleInfo info) throws JSONException;

    @NotNull
    Completable flush();

    final class RoomSyncLifecycleDefaults {
        public static void onAppForeground(@NotNull RoomSyncLifecycleObserver thiz) {
        }

        public static void onAppBackground(@NotNull RoomSyncLifecycleObserver thiz) {
        }

    }
}
