/*
 * Receives notices from a named producer handling an image request: one when it starts and one
 * when it fails. Each carries optional string extras, and a failure may also carry its cause.
 */
package com.edu.classroom.courseware.api.imagepipeline.listener;

import com.edu.classroom.courseware.api.imagepipeline.producers.ImageRequest2;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProducerListener {
    void onProducerStart(@NotNull ImageRequest2 request, @NotNull String name, @Nullable Map<String, String> extras);

    void onProducerFailure(@NotNull ImageRequest2 request, @NotNull String name, @Nullable Throwable throwable, @Nullable Map<String, String> extras);
}
