/*
 * Lifecycle observer for grouping code; Defaults holds static bodies that implementers can call on
 * room enter and exit.
 */
package com.edu.classroom.tools.grouping;

import com.edu.classroom.room.RoomLifecycleObserver;

import org.jetbrains.annotations.NotNull;

public interface GroupingRoomListener extends RoomLifecycleObserver {
  public final class Defaults {
    public static void onEnterRoom(@NotNull GroupingRoomListener $this) {
      RoomLifecycleObserver.RoomLifecycleDefaults.onAppForeground($this);
    }

    /**
     * Exiting the room runs the shared app-background default, just as entering runs the
     * app-foreground one.
     */
    public static void onExitRoom(@NotNull GroupingRoomListener $this) {
      RoomLifecycleObserver.RoomLifecycleDefaults.onAppBackground($this);
    }
  }
}
