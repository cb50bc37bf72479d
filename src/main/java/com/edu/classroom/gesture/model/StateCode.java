/*
 * Three change reasons: a gesture matched, a gesture failed to match, or statistics were
 * refreshed.
 */
package com.edu.classroom.gesture.model;

/**
 * What changed in the last published gesture state.
 */
public enum StateCode {
   GESTURE_MATCH,
   GESTURE_NOT_MATCH,
   STATISTICS_UPDATED
}
