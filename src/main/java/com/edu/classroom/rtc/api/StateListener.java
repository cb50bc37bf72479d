/*
 * Receives a single boolean each time a watched state changes.
 */
package com.edu.classroom.rtc.api;

public interface StateListener {

    void onStateChanged(boolean state);

}
