/*
 * Wraps the Fresco image pipeline for the app. loadBitmap fetches one decoded bitmap and reports
 * it through BitmapCallback. loadImage and loadImageInternal funnel into loadImageFull, which asks
 * createController for a controller builder made from a URL list, optional low-quality URLs and an
 * ImageRequestConfig, then attaches the built controller to a SimpleDraweeView. The builder's
 * listener is wrapped so callbacks reach both any listener already set on the builder and the
 * static ImageLoadListener from setListener, while load timing, failure reloads and tap-to-retry
 * are hooked in.
 */
package com.bytedance.ep.uikit.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.common.utility.Logger;
import com.bytedance.ep.image.ImageUrlInfo;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.components.RetryManager;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class FrescoHelper {

    /**
     * Fetches a decoded bitmap for one URI without progressive rendering; resizing is requested
     * only when both width and height are positive. Callbacks run on whatever thread delivers the
     * result, since CallerThreadExecutor executes them directly.
     */
    public static void loadBitmap(Uri uri, int width, int height, BitmapCallback callback) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        builder.setProgressiveRenderingEnabled(false);
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        final ImageRequest request = builder.build();
        final DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, null);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                // A result that arrives before the data source has finished, or a null bitmap, is
                // reported as a failure with a null cause.
                if (dataSource.isFinished() && bitmap != null) {
                    if (callback != null) {
                        callback.onSuccess(Bitmap.createBitmap(bitmap));
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(null);
                    }
                }
                // The data source is closed once the callback has run, on both the success and the
                // failure path.
                dataSource.close();
            }

            @Override
            protected void onFailureImpl(
                    DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (callback != null) {
                    if (dataSource != null) {
                        callback.onFailure(dataSource.getFailureCause());
                    } else {
                        callback.onFailure(null);
                    }
                }
                if (dataSource != null) {
                    dataSource.close();
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Returns a configured controller builder, or null when urlList is null or yields no request
     * with a non-empty URL. The builder comes from controllerBuilder when given, otherwise from
     * Fresco; the requests are set in order as first-available requests, and the listener already
     * on the builder is wrapped.
     */
    public static AbstractDraweeControllerBuilder createController(@NonNull View imageView,
                                                                   @Nullable List<? extends
                                                                           ImageUrlInfo> urlList,
                                                                   @Nullable ImageRequestConfig
                                                                           config,
                                                                   @Nullable ImageControllerBuilder controllerBuilder,
                                                                   @Nullable ImageRequestConfig
                                                                           lowImageConfig,
                                                                   @Nullable List<? extends
                                                                           ImageUrlInfo>
                                                                           lowQualityUrlList) {
        if (urlList == null) {
            return null;
        }
        AbstractDraweeControllerBuilder builder;

        if (controllerBuilder == null) {
            builder = Fresco.newDraweeControllerBuilder();
        } else {
            builder = controllerBuilder.build();
        }

        final ImageRequest[] requests = buildRequests(config, urlList);
        if (requests.length == 0) {
            return null;
        }

        // The key joins every request URI with a trailing separator; for URLs a and b it is
        // "a|b|". It is passed to onFinish and logged on failure.
        StringBuilder urlBuilder = new StringBuilder();
        for (ImageRequest request : requests) {
            urlBuilder.append(request.getSourceUri().toString());
            urlBuilder.append("|");
        }

        final String key = urlBuilder.toString();
        builder.setFirstAvailableImageRequests(requests, true);
        // Low-quality URLs are used only when both their config and list are given, and only the
        // first resulting request is set as the low-res image.
        if (lowImageConfig != null && lowQualityUrlList != null) {
            ImageRequest[] localImageRequests = buildRequests(lowImageConfig, lowQualityUrlList);
            if (localImageRequests.length != 0) {
                builder.setLowResImageRequest(localImageRequests[0]);
            }
        }
        // The listener already on the builder, for example one set through ImageControllerBuilder,
        // is captured before being replaced so each callback can be forwarded to it first.
        final ControllerListener controller = builder.getControllerListener();
        builder.setControllerListener(new BaseControllerListener() {
            // Per-controller state: startTime is the uptime at submit, reset to 0 once the load
            // has finished or failed; imageFinished records that either outcome happened.
            private long startTime = 0L;
            private boolean imageFinished = false;

            @Override
            public void onSubmit(String id, Object callerContext) {
                Logger.d("FrescoHelper", "onSubmit id = " + id);
                startTime = SystemClock.uptimeMillis();
                if (controller != null) {
                    controller.onSubmit(id, callerContext);
                }
                // listener is the static field read when the callback fires, so a later
                // setListener call also affects controllers built earlier.
                if (listener != null) {
                    listener.onSubmit(id, callerContext);
                }
            }

            @Override
            public void onIntermediateImageSet(String id, Object callerContext) {
                Logger.d("FrescoHelper", "onIntermediateImageSet id = " + id);
                if (controller != null) {
                    controller.onIntermediateImageSet(id, callerContext);
                }
            }

            @Override
            public void onRelease(String id) {
                Logger.d("FrescoHelper", "onRelease id = " + id);
                if (controller != null) {
                    controller.onRelease(id);
                }
                if (listener != null) {
                    // Released after completion, startTime is already 0, so the reported duration
                    // is 0; released mid-load, it is the time since submit, for example submit at
                    // 1000 ms and release at 1600 ms gives 600.
                    final long load_duration = startTime > 0 ? SystemClock.uptimeMillis() - startTime : 0;
                    listener.onImageReleased(id, imageFinished, load_duration);
                }
            }

            @Override
            public void onFinalImageSet(String id, Object callerContext, Animatable anim) {
                if (controller != null) {
                    controller.onFinalImageSet(id, callerContext, anim);
                }
                final long startTime = this.startTime;
                // Success is reported only when a submit time was recorded; the origin URL is
                // always the first request's, even if a later request produced the image.
                if (listener != null && startTime > 0) {
                    final long duration = SystemClock.uptimeMillis() - startTime;
                    listener.onFinish(true, duration, key, requests[0].getSourceUri().toString(), null);
                }
                this.startTime = 0;
                this.imageFinished = true;
                Logger.d("FrescoHelper", "onFinalImageSet id = " + id);
                // ImageReloader receives the original URL list after each final image.
                ImageReloader.INSTANCE.tryReload(urlList);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                Logger.e("FrescoHelper", "onFailure id = " + id + "|url=" + key);
                if (controller != null) {
                    controller.onFailure(id, throwable);
                }
                if (listener != null) {
                    // Failures report a duration of 0 with the throwable; the view is then handed
                    // to ImageReloader only when it is a SimpleDraweeView, together with the
                    // original list, config and controllerBuilder.
                    listener.onFinish(false, 0, key, requests[0].getSourceUri().toString(), throwable);
                }
                this.imageFinished = true;
                this.startTime = 0L;
                if (imageView instanceof SimpleDraweeView) {
                    ImageReloader.INSTANCE.loadFailed((SimpleDraweeView) imageView, urlList, config
                            , controllerBuilder);
                }
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                Logger.d("FrescoHelper", "onIntermediateImageFailed id = " + id);
                if (controller != null) {
                    controller.onIntermediateImageFailed(id, throwable);
                }
            }
        });

        return builder;
    }

    /**
     * Builds one request per entry with a non-empty URL, skipping the rest, and returns an empty
     * array rather than null when nothing remains. Without a config a plain request is built; with
     * one, ImageRequestConfig.buildRequestBuilder copies the config's fields.
     */
    private static ImageRequest[] buildRequests(ImageRequestConfig config, List<? extends ImageUrlInfo> urlList) {
        if (urlList == null || urlList.isEmpty()) {
            return new ImageRequest[0];
        }
        List<ImageRequest> imageRequestList = new ArrayList<>();
        for (ImageUrlInfo urlInfo : urlList) {
            if (TextUtils.isEmpty(urlInfo.getUrl())) {
                continue;
            }
            Uri uri = Uri.parse(urlInfo.getUrl());
            ImageRequestBuilder requestBuilder;
            if (config == null) {
                requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
            } else {
                // This switches on local thumbnail previews in the caller's own config object, so
                // the change stays in that config after this call.
                config.setLocalThumbnailPreviewsEnabled(true);
                requestBuilder = ImageRequestConfig.buildRequestBuilder(config, uri);
            }
            imageRequestList.add(requestBuilder.build());
        }
        if (imageRequestList.isEmpty()) {
            return new ImageRequest[0];
        }
        return imageRequestList.toArray(new ImageRequest[imageRequestList.size()]);
    }

    public static void loadImage(SimpleDraweeView imageView, @Nullable List<? extends ImageUrlInfo> urlList,
                                 ImageRequestConfig config, ImageControllerBuilder controllerBuilder) {
        loadImageInternal(imageView, urlList, config, controllerBuilder, false);
    }

    /**
     * Same as loadImageFull without low-quality URLs.
     */
    public static void loadImageInternal(@Nullable SimpleDraweeView imageView,
                                         @Nullable List<? extends ImageUrlInfo> urlList,
                                         @Nullable ImageRequestConfig config,
                                         @Nullable ImageControllerBuilder controllerBuilder,
                                         boolean isAutoPlayEnable) {
        loadImageFull(imageView, urlList, config, controllerBuilder, isAutoPlayEnable, null, null);
    }

    public static void loadImageFull(@Nullable SimpleDraweeView imageView,
                                     @Nullable List<? extends ImageUrlInfo> urlList,
                                     @Nullable ImageRequestConfig requestConfig,
                                     @Nullable ImageControllerBuilder controllerBuilder,
                                     boolean isAutoPlayAnimations,
                                     @Nullable List<? extends ImageUrlInfo> lowQualityUrlList,
                                     @Nullable ImageRequestConfig lowQualityRequestConfig) {
        // A null view returns before ImageReloader.startLoad is called.
        if (imageView == null) {
            return;
        }

        ImageReloader.INSTANCE.startLoad(imageView);

        final AbstractDraweeControllerBuilder builder = createController(imageView, urlList, requestConfig, controllerBuilder, lowQualityRequestConfig, lowQualityUrlList);
        // When no request can be built, the view is reset through setImageURI and no new
        // controller is attached.
        if (builder == null) {
            imageView.setImageURI("");
            return;
        }
        // Passing the current controller lets Fresco reuse it instead of allocating a new one.
        builder.setOldController(imageView.getController());
        builder.setAutoPlayAnimations(isAutoPlayAnimations);
        imageView.setController(builder.build());
        // Retry is enabled after setController because enableRetry reads the controller now set on
        // the view.
        if (builder.getTapToRetryEnabled()) {
            enableRetry(imageView);
        }
    }

    /**
     * Sets the single process-wide listener used by every controller built through
     * createController; passing null stops reporting.
     */
    public static void setListener(final ImageLoadListener imageLoadListener) {
        listener = imageLoadListener;
    }

    public static void enableRetry(SimpleDraweeView imageView) {
        if (imageView == null) {
            return;
        }

        // Installs ImageRetryManager on the view's controller by invoking setRetryManager
        // reflectively with access forced; if the method is missing or the call fails, the
        // exception is swallowed and the controller keeps its existing retry manager.
        final DraweeController controller = imageView.getController();
        if (controller instanceof AbstractDraweeController) {
            // 通过反射替换控制器的重试管理器
            try {
                Method m = AbstractDraweeController.class.getDeclaredMethod("setRetryManager", RetryManager.class);
                if (m != null) {
                    m.setAccessible(true);
                    m.invoke(controller, new ImageRetryManager());
                }
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ignore) {
            }

        }
    }

    private static ImageLoadListener listener;

    public interface ImageLoadListener {
        void onSubmit(String id, Object callerContext);

        /**
         * success is false for failures, where loadDuration is 0; url is the joined key of all
         * requests and origin is the first request's URL.
         */
        void onFinish(boolean success, long loadDuration, String url, String origin, Throwable throwable);

        /**
         * finished is true once a final image or a failure was seen; loadDuration is 0 when the
         * release comes after completion.
         */
        void onImageReleased(String id, boolean finished, long loadDuration);
    }

    public interface BitmapCallback {
        void onSuccess(@Nullable Bitmap bitmap);

        void onFailure(@Nullable Throwable throwable);
    }
}
