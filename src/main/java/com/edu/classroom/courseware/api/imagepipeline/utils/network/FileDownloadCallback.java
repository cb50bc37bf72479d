/*
 * Receives the result of a file download: either the ImageRequest2 with the File it produced, or a
 * possibly null failure cause.
 */
package com.edu.classroom.courseware.api.imagepipeline.utils.network;

import com.edu.classroom.courseware.api.imagepipeline.producers.ImageRequest2;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 文件下载结果回调
 */
public interface FileDownloadCallback {
    void onSuccess(@NotNull ImageRequest2 request, @NotNull File file);

    void onFailure(@Nullable Throwable throwable);
}
