/*
 * Contract for a window with two argument-less actions, show and close.
 */
package com.edu.classroom.base.webview.bridge;

public interface WindowController {
    void show();

    void close();
}
