/*
 * Marker annotation with no members and no retention settings.
 */
package com.edu.classroom.courseware.api.provider.keynote;

public @interface KeynoteFileType {
}
