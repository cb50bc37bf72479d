package com.edu.classroom.doodle.callback;

/**
 * Completion signal that ends either in handled or in handle error.
 */
public interface SimpleCallback {
    void onHandled();

    void onHandleError();
}
