package com.edu.classroom.classvideo.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassVideoListener {

    void start(@NotNull String vid);

    /**
     * position is nullable, for pauses that carry no position.
     */
    void pause(@NotNull String vid, @Nullable Integer position);
}
