/*
 * Makes mark services room lifecycle observers; MarkServiceDefaults routes onStartDefault to the
 * app-foreground default and onStopDefault to the app-background default.
 */
package com.edu.classroom.tools.mark;

import com.edu.classroom.room.RoomLifecycleObserver;

import org.jetbrains.annotations.NotNull;

public interface MarkService extends RoomLifecycleObserver {
  public final class MarkServiceDefaults {
    public static void onStartDefault(@NotNull MarkService markService) {
      RoomLifecycleObserver.RoomLifecycleDefaults.onAppForeground(markService);
    }

    public static void onStopDefault(@NotNull MarkService markService) {
      RoomLifecycleObserver.RoomLifecycleDefaults.onAppBackground(markService);
    }
  }
}
