package com.edu.classroom.gesture;

/**
 * Marker type for gesture events; it declares no members.
 */
public interface GestureEvent {

}
