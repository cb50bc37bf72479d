/*
 * Room lifecycle observer for gesture code whose static defaults map entering the room to the
 * app-foreground default and leaving it to the app-background default.
 */
package com.edu.classroom.gesture.lifecycle;

import com.edu.classroom.room.RoomLifecycleObserver;

import org.jetbrains.annotations.NotNull;

public interface GestureLifecycle extends RoomLifecycleObserver {
   public static final class Defaults {
      public static void onEnter(@NotNull GestureLifecycle observer) {
         RoomLifecycleObserver.RoomLifecycleDefaults.onAppForeground(observer);
      }

      public static void onLeave(@NotNull GestureLifecycle observer) {
         RoomLifecycleObserver.RoomLifecycleDefaults.onAppBackground(observer);
      }
   }
}
