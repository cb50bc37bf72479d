/*
 * Wraps one gesture type config so detection can ask whether an observed action id belongs to that
 * type.
 */
package com.edu.classroom.gesture.model;

import edu.drariza.gesture.GestureTypeConfig;

/**
 * One gesture type the client can detect, with the action ids that count as a match.
 */
public final class GestureConfig {
   private final GestureTypeConfig typeConfig;

   public GestureConfig(GestureTypeConfig typeConfig) {
      this.typeConfig = typeConfig;
   }

   public final GestureTypeConfig getTypeConfig() {
      return this.typeConfig;
   }

   public final boolean matches(int actionId) {
      // Plain list membership after boxing: a list of [3, 7] matches 7 but not 5.
      return this.typeConfig.gesture_action_id_list.contains(actionId);
   }

   @Override
   public String toString() {
      return "GestureConfig(typeConfig=" + this.typeConfig + ")";
   }
}
