/*
 * Marker annotation with no members, placed on the status field of KeynotePage.
 */
package com.edu.classroom.courseware.api.provider.entity;

public @interface CoursewareSystemStatus {
}
