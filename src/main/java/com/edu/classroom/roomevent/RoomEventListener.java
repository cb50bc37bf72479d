/*
 * Room lifecycle observer with no methods of its own. Defaults maps enableDefaults to
 * RoomLifecycleDefaults.onAppForeground and disableDefaults to onAppBackground for a given
 * listener.
 */
package com.edu.classroom.roomevent;

import com.edu.classroom.room.RoomLifecycleObserver;

import org.jetbrains.annotations.NotNull;

public interface RoomEventListener extends RoomLifecycleObserver {

  final class Defaults {
    public static void enableDefaults(@NotNull RoomEventListener $this) {
      RoomLifecycleDefaults.onAppForeground($this);
    }

    public static void disableDefaults(@NotNull RoomEventListener $this) {
      RoomLifecycleDefaults.onAppBackground($this);
    }
  }
}
