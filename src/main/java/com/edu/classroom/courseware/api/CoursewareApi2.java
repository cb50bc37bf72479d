/*
 * Declares no methods; it is injected into CoursewareManagerImpl's coursewareService field.
 */
package com.edu.classroom.courseware.api;

public interface CoursewareApi2 {
}
