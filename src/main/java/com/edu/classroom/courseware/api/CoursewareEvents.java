/*
 * Declares no methods, so a class can implement it without adding members.
 */
package com.edu.classroom.courseware.api;

public interface CoursewareEvents {
}
