/*
 * Makes ballot components room lifecycle observers; BallotLifecycleDefaults maps onStartDefault to
 * the room app-foreground default and onStopDefault to the app-background default, so implementers
 * can delegate to them.
 */
package com.edu.classroom.tools.ballot;

import com.edu.classroom.room.RoomLifecycleObserver;

import org.jetbrains.annotations.NotNull;

public interface BallotLifecycle extends RoomLifecycleObserver {
  public final class BallotLifecycleDefaults {
    public static void onStartDefault(@NotNull BallotLifecycle ballotLifecycle) {
      RoomLifecycleObserver.RoomLifecycleDefaults.onAppForeground(ballotLifecycle);
    }

    public static void onStopDefault(@NotNull BallotLifecycle ballotLifecycle) {
      RoomLifecycleObserver.RoomLifecycleDefaults.onAppBackground(ballotLifecycle);
    }
  }
}
