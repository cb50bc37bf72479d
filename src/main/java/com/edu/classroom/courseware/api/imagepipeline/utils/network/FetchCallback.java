/*
 * Receives the outcome of a network fetch: a response stream with its length, whose handler may
 * throw IOException while reading, or else a failure or a cancellation.
 */
package com.edu.classroom.courseware.api.imagepipeline.utils.network;

import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FetchCallback {
    void onResponse(@NotNull InputStream inputStream, long length) throws IOException;

    void onFailure(@Nullable Throwable throwable);

    void onCancel();
}
