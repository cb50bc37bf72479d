/*
 * Holds image request options with defaults (full fetch, high priority, default cache, default
 * decode options, no resize, no postprocessor, no progressive rendering or auto-rotate) and copies
 * them into a new Fresco ImageRequestBuilder through buildRequestBuilder. Only resize options and
 * local thumbnail previews have setters, so the other fields keep their defaults.
 */
package com.bytedance.ep.uikit.image;

import android.net.Uri;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

public class ImageRequestConfig {

    private ImageRequest.RequestLevel requestLevel = ImageRequest.RequestLevel.FULL_FETCH;
    private boolean localThumbnailPreviewsEnabled = false;
    private ResizeOptions resizeOptions = null;
    private ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.defaults();
    private ImageRequest.CacheChoice cacheChoice = ImageRequest.CacheChoice.DEFAULT;
    private boolean progressiveRenderingEnabled = false;
    private boolean autoRotate = false;
    private Priority priority = Priority.HIGH;
    private Postprocessor postprocessor = null;

    private ImageRequestConfig() {
    }

    public static ImageRequestConfig newBuilder() {
        return new ImageRequestConfig();
    }

    /**
     * Every field is copied onto a new builder for the given URI, so config must not be null; one
     * config can be applied to many URIs, as FrescoHelper.buildRequests does.
     */
    public static ImageRequestBuilder buildRequestBuilder(ImageRequestConfig config, Uri uri) {
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // FULL_FETCH as the lowest permitted level lets a request go all the way to the network
        // rather than stopping at a cache.
        requestBuilder.setLowestPermittedRequestLevel(config.requestLevel);
        requestBuilder.setLocalThumbnailPreviewsEnabled(config.localThumbnailPreviewsEnabled);
        requestBuilder.setResizeOptions(config.resizeOptions);
        requestBuilder.setImageDecodeOptions(config.imageDecodeOptions);
        requestBuilder.setCacheChoice(config.cacheChoice);
        requestBuilder.setProgressiveRenderingEnabled(config.progressiveRenderingEnabled);
        requestBuilder.setAutoRotateEnabled(config.autoRotate);
        requestBuilder.setRequestPriority(config.priority);
        requestBuilder.setPostprocessor(config.postprocessor);
        return requestBuilder;
    }

    public ImageRequestConfig setResizeOptions(ResizeOptions resizeOptions) {
        this.resizeOptions = resizeOptions;
        return this;
    }

    /**
     * 是否显示缩略图
     */
    public ImageRequestConfig setLocalThumbnailPreviewsEnabled(boolean show) {
        localThumbnailPreviewsEnabled = show;
        return this;
    }
}
