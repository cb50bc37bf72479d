/*
 * Single-method callback receiving a value of type T that may be null.
 */
package com.edu.classroom.message;

import org.jetbrains.annotations.Nullable;

public interface ValueCallback2<T> {
    void onValue(@Nullable T value);
}
