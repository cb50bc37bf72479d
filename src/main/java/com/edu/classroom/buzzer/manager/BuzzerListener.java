/*
 * Buzzer-side room lifecycle observer whose Defaults helpers route entering to
 * RoomLifecycleObserver's foreground default and exiting to its background default.
 */
package com.edu.classroom.buzzer.manager;

import com.edu.classroom.room.RoomLifecycleObserver;

import org.jetbrains.annotations.NotNull;

public interface BuzzerListener extends RoomLifecycleObserver {
  /**
   * Interface fields are implicitly static final, so this runs once when the interface
   * initializes; begin() reads Holder.instance, which triggers creation of the single Holder, then
   * returns true.
   */
  boolean started = begin();

  static boolean begin() {
    Holder holder = Holder.instance;
    return true;
  }

  final class Holder {
    static final Holder instance = new Holder();

    private Holder() {}
  }

  public static final class Defaults {
    public static void onEnter(@NotNull BuzzerListener listener) {
      RoomLifecycleObserver.RoomLifecycleDefaults.onAppForeground(listener);
    }

    public static void onExit(@NotNull BuzzerListener listener) {
      RoomLifecycleObserver.RoomLifecycleDefaults.onAppBackground(listener);
    }
  }
}
