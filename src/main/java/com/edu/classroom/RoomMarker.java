/*
 * Empty marker interface with no members; it only labels the types that implement it.
 */
package com.edu.classroom;

public interface RoomMarker {
}
