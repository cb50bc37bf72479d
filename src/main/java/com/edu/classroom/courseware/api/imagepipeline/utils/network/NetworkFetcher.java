/*
 * Declares a fetch that takes the ProducerContext of a request and reports its outcome through a
 * FetchCallback.
 */
package com.edu.classroom.courseware.api.imagepipeline.utils.network;

import com.edu.classroom.courseware.api.imagepipeline.producers.ProducerContext;

import org.jetbrains.annotations.NotNull;

public interface NetworkFetcher {
    void fetch(@NotNull ProducerContext producerContext, @NotNull FetchCallback fetchCallback);
}
