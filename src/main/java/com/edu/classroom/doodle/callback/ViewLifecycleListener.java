package com.edu.classroom.doodle.callback;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * Takes in the views the doodle manager creates: the doodle, identity and cursor views.
 */
public interface ViewLifecycleListener {
    void addIdentityView(@NotNull View view);

    void onViewRemoved(@NotNull View view);

    void addDoodleView(@NotNull View view);
}
