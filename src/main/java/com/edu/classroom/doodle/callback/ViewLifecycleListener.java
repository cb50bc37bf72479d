package com.edu.classroom.doodle.callback;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * Lifecycle notifications for views created by the factory.
 */
public interface ViewLifecycleListener {
    void onViewHidden(@NotNull View view);

    void onViewRemoved(@NotNull View view);

    void onViewShown(@NotNull View view);
}
