package com.bytedance.ep.uikit.image;

import android.net.Uri;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.b;

/**
 * Request options, applied to every URI through buildRequestBuilder. The defaults are full fetch,
 * high priority, no resize, and no post-processing.
 */
public class ImageRequestConfig {

    private ImageRequest.RequestLevel requestLevel = ImageRequest.RequestLevel.FULL_FETCH;
    private boolean localThumbnailPreviewsEnabled = false;
    private com.facebook.imagepipeline.common.e resizeOptions = null;
    private ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.defaults();
    private ImageRequest.CacheChoice cacheChoice = ImageRequest.CacheChoice.DEFAULT;
    private boolean progressiveRenderingEnabled = false;
    private boolean autoRotate = false;
    private Priority priority = Priority.HIGH;
    private b postprocessor = null;

    private ImageRequestConfig() {
    }

    public static ImageRequestConfig newBuilder() {
        return new ImageRequestConfig();
    }

    /**
     * Every option is copied onto the builder, including nulls such as resizeOptions and
     * postprocessor. This means the config's values always replace the builder's own defaults.
     */
    public static ImageRequestBuilder buildRequestBuilder(ImageRequestConfig config, Uri uri) {
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        requestBuilder.setLowestPermittedRequestLevel(config.requestLevel);
        requestBuilder.E(config.localThumbnailPreviewsEnabled);
        requestBuilder.V(config.resizeOptions);
        requestBuilder.setImageDecodeOptions(config.imageDecodeOptions);
        requestBuilder.setCacheChoice(config.cacheChoice);
        requestBuilder.R(config.progressiveRenderingEnabled);
        requestBuilder.M(config.autoRotate);
        requestBuilder.setRequestPriority(config.priority);
        requestBuilder.P(config.postprocessor);
        return requestBuilder;
    }

    public ImageRequestConfig setResizeOptions(com.facebook.imagepipeline.common.e resizeOptions) {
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
