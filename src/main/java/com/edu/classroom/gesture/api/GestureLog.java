/*
 * Single shared logger for gesture code, tagged "gestureLog"; the private constructor leaves
 * INSTANCE as the only instance.
 */
package com.edu.classroom.gesture.api;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class GestureLog extends Logger2 {
   @NotNull
   public static final GestureLog INSTANCE;

   private GestureLog() {
      super("gestureLog");
   }

   static {
      INSTANCE = new GestureLog();
   }
}
