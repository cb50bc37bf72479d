/*
 * Timed record for one gesture, created with its start time.
 */
package com.edu.classroom.gesture.model;

public final class GestureRecord extends TimedRecord {
   public GestureRecord(long startTime) {
      super(startTime);
   }

   public final void setFinished(boolean finished) {
   }
}
