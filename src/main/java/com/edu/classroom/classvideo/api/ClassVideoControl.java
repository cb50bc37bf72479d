/*
 * Two-method contract for pausing and playing class video playback.
 */
package com.edu.classroom.classvideo.api;

public interface ClassVideoControl {

    void pause();

    void play();
}
