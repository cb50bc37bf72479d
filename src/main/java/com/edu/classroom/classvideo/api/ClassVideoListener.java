package com.edu.classroom.classvideo.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassVideoListener {

    void onError(@NotNull String str);

    /**
     * num is nullable, for events that carry no numeric value.
     */
    void onEvent(@NotNull String str, @Nullable Integer num);
}
