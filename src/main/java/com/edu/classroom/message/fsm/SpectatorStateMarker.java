/*
 * Marker interface with no members; implementing it only tags a type.
 */
package com.edu.classroom.message.fsm;

public interface SpectatorStateMarker {
}
