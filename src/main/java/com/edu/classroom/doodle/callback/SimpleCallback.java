package com.edu.classroom.doodle.callback;

/**
 * Completion signal that ends either in cancel or in complete.
 */
public interface SimpleCallback {
    void onCancel();

    void onComplete();
}
