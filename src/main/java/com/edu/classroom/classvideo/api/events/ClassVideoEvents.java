/*
 * Marker interface with no members; it declares no events or callbacks.
 */
package com.edu.classroom.classvideo.api.events;

public interface ClassVideoEvents {
}
