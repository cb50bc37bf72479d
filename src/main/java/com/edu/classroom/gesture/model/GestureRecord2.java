/*
 * Holds the mutable outcome of one detection round and derives its timings. Setters fill in the
 * frame values, the flags, the matched spans and the submission outcome. The timing methods treat
 * timedRecord as the round's bounds and the first entry of records as the earliest match. An end
 * time of -1 marks a span or round that is still open.
 */
package com.edu.classroom.gesture.model;

import java.util.List;

/**
 * The result of one detection round: the detector's last frame, its sticky flags, the matched
 * spans (records) inside the round (timedRecord), and the submission outcome.
 */
public final class GestureRecord2 {
   private boolean matched;
   private int handCount;
   private int gestureType = -1;
   private boolean hasMatch;
   private boolean hasHand;
   private boolean hasGesture;
   /**
    * The derived methods handle a null list and an empty list alike.
    */
   private List<GestureRecord> records;
   private TimedRecord timedRecord;
   private boolean submitted;
   private boolean success;
   private int resultCode;

   public final boolean getMatched() {
      return this.matched;
   }

   public final void setMatched(boolean matched) {
      this.matched = matched;
   }

   public final int getHandCount() {
      return this.handCount;
   }

   public final void setHandCount(int handCount) {
      this.handCount = handCount;
   }

   public final int getGestureType() {
      return this.gestureType;
   }

   public final void setGestureType(int gestureType) {
      this.gestureType = gestureType;
   }

   public final boolean getHasMatch() {
      return this.hasMatch;
   }

   public final void setHasMatch(boolean hasMatch) {
      this.hasMatch = hasMatch;
   }

   public final boolean getHasHand() {
      return this.hasHand;
   }

   public final void setHasHand(boolean hasHand) {
      this.hasHand = hasHand;
   }

   public final boolean getHasGesture() {
      return this.hasGesture;
   }

   public final void setHasGesture(boolean hasGesture) {
      this.hasGesture = hasGesture;
   }

   public final List<GestureRecord> getRecords() {
      return this.records;
   }

   public final void setRecords(List<GestureRecord> records) {
      this.records = records;
   }

   public final TimedRecord getTimedRecord() {
      return this.timedRecord;
   }

   public final void setTimedRecord(TimedRecord timedRecord) {
      this.timedRecord = timedRecord;
   }

   /**
    * The action id the detector saw last; -1 before any frame.
    */
   public final int getActionId() {
      // This reads the same field as getGestureType, so setGestureType is how the last action id
      // gets stored.
      return this.gestureType;
   }

   public final boolean isSubmitted() {
      return this.submitted;
   }

   public final void setSubmitted(boolean submitted) {
      this.submitted = submitted;
   }

   public final boolean isSuccess() {
      return this.success;
   }

   public final void setSuccess(boolean success) {
      this.success = success;
   }

   public final int getResultCode() {
      return this.resultCode;
   }

   public final void setResultCode(int resultCode) {
      this.resultCode = resultCode;
   }

   /**
    * No detection round was run.
    */
   public final boolean isInvalid() {
      return this.timedRecord == null;
   }

   /**
    * The round saw no hand at all.
    */
   public final boolean isTimeout() {
      // Both flags start false, so a record whose round never ran also reads as timed out; check
      // isInvalid first to tell the two apart.
      return !this.hasMatch && !this.hasHand;
   }

   /**
    * A hand was seen but its gesture never matched.
    */
   public final boolean isUnrecognized() {
      return !this.hasMatch && this.hasHand;
   }

   /**
    * Milliseconds from the round's start to its first match, or to its end when nothing matched.
    */
   public final int getReactDuration() {
      if (this.timedRecord == null) {
         return 0;
      }
      if (this.records != null && !this.records.isEmpty()) {
         // Example: a round starting at 1000 whose first span starts at 2500 gives 1500. Only
         // records.get(0) is read, so the list has to be in start order for it to be the first
         // match.
         return (int) (this.records.get(0).getStartTime() - this.timedRecord.getStartTime());
      }
      long end = this.timedRecord.getEndTime();
      // With no span, an open round (end -1) gives 0, and a round from 1000 to 4000 gives 3000.
      // The long difference is cast to int, so anything past about 24.8 days wraps.
      return end == -1L ? 0 : (int) (end - this.timedRecord.getStartTime());
   }

   /**
    * Milliseconds from the round's start to its first match; 0 when nothing matched.
    */
   public final int getMatchReactDuration() {
      // Checks records first, so an unmatched round reports 0 here instead of the whole round
      // length that getReactDuration would give.
      return this.records == null || this.records.isEmpty() ? 0 : getReactDuration();
   }

   /**
    * Milliseconds the gesture was held matched, over the closed spans.
    */
   public final int getActiveDuration() {
      long total = 0L;
      if (this.records != null) {
         for (GestureRecord record : this.records) {
            // Open spans (end -1) are skipped: spans from 100 to 400 and from 600 to open add up
            // to 300.
            if (record.getEndTime() != -1L) {
               total += record.getEndTime() - record.getStartTime();
            }
         }
      }
      return (int) total;
   }
}
