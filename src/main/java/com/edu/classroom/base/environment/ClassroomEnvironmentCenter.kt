/*
 * Tracks room entry with one flag: onEnterRoom sets it, onExitRoom clears it, and @Volatile lets
 * any thread read the latest value.
 */
package com.edu.classroom.base.environment

/**
 * Knows whether the room whose environment is checked is entered: set on entering, cleared on
 * leaving.
 */
class ClassroomEnvironmentCenter {
    @Volatile
    var inRoom = false
        private set

    fun onEnterRoom() {
        inRoom = true
    }

    fun onExitRoom() {
        inRoom = false
    }
}
