package com.edu.classroom.courseware.api;

/**
 * Marker type with no members; implementations need no methods.
 */
public interface CoursewareObserver {
}
