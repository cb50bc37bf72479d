/*
 * Bundles what a producer needs for one request: the ImageRequest2, its request id, the URL mapper
 * and the listener for start and failure notices. It also offers a place to register
 * ReleaseCallback hooks.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers;

import com.edu.classroom.courseware.api.imagepipeline.common.UrlMapper;
import com.edu.classroom.courseware.api.imagepipeline.listener.ProducerListener;
import com.edu.classroom.courseware.api.imagepipeline.listener.ReleaseCallback;

import org.jetbrains.annotations.NotNull;

public interface ProducerContext {
    @NotNull
    ImageRequest2 getProducerContext();
    @NotNull
    String getRequestId();
    @NotNull
    UrlMapper getUrlMapper();
    @NotNull
    ProducerListener getListener();
    void addReleaseCallback(@NotNull ReleaseCallback releaseCallback);
}
