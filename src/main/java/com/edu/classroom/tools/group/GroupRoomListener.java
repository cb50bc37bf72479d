/*
 * Room lifecycle observer for group code; its Defaults class gives implementers shared bodies for
 * entering and exiting the room.
 */
package com.edu.classroom.tools.group;

import com.edu.classroom.room.RoomLifecycleObserver;

import org.jetbrains.annotations.NotNull;

public interface GroupRoomListener extends RoomLifecycleObserver {
  public final class Defaults {
    /**
     * Entering the room runs the shared app-foreground default, and exiting, below, runs the
     * app-background default.
     */
    public static void onEnterRoom(@NotNull GroupRoomListener $this) {
      RoomLifecycleObserver.RoomLifecycleDefaults.onAppForeground($this);
    }

    public static void onExitRoom(@NotNull GroupRoomListener $this) {
      RoomLifecycleObserver.RoomLifecycleDefaults.onAppBackground($this);
    }
  }
}
