/*
 * Keeps a fixed start time and a settable end time; the end time stays -1 until setEndTime runs,
 * so -1 means no end has been recorded.
 */
package com.edu.classroom.gesture.model;

public class TimedRecord {
   private final long startTime;
   private long endTime;

   public TimedRecord(long startTime) {
      this.startTime = startTime;
      this.endTime = -1L;
   }

   public final long getEndTime() {
      return this.endTime;
   }

   public final long getStartTime() {
      return this.startTime;
   }

   public final void setEndTime(long endTime) {
      this.endTime = endTime;
   }
}
