/*
 * Serves image requests from a Flutter-side bridge through Fresco. Network images are fetched into
 * the disk cache and answered with a file path. Decoded images are answered with a Bitmap or an
 * AnimatedImageCodec, and bundled drawables with raw bytes or a density scale. When a fetched
 * image has no cache file yet, its callback waits in mPendingResults until the DiskCacheObserver
 * listener reports a write for its cache key. Decoded static bitmaps are held per caller key in
 * loadContexts with a reference count until releaseNativeCache drops them. In-flight encoded
 * fetches are tracked by request id in requestSourceMap so cancelImage can close them.
 */
package com.bytedance.flutter.vessel.impl.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import com.bytedance.transbridgefluimpl.util.Calls;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.PriorityThreadFactory;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ss.android.diskcache.DiskCacheObserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultImage {

    /**
     * Chunk size of readStream's read buffer.
     */
    private static final int BYTE_COUNT = 1024;
    private static final String FILE = "file";
    private static final String HTTP = "http";
    private static final String HTTPS = "https";
    private static final String SCHEMA = "://";

    /**
     * Package name handed to ImageHelper.getDrawableId when a drawable name is not found in the
     * app's own package.
     */
    public static String sPluginPackageName;
    private static final String TAG = "ImagePlugin";

    /**
     * Holds the application context rather than the caller's, so this object does not keep an
     * Activity alive.
     */
    private Context mContext;

    /**
     * In-flight encoded fetches keyed by the caller's request_id. The map is static, so ids are
     * shared across all DefaultImage instances. Entries are added by fetchEncodedImage and removed
     * when the fetch reports a result or failure, or when cancelImage closes it.
     */
    private static final Map<Number, DataSource<ImageRequest>>
            requestSourceMap = new ConcurrentHashMap<>();
    /**
     * Executor passed to every pipeline subscription in this class, so subscriber callbacks run on
     * the main thread.
     */
    private static final DefaultImage.MainThreadExecutor
            sMainThreadExecutor = new DefaultImage.MainThreadExecutor();

    /**
     * Main-looper handler that moves disk-cache listener events and decoded frames back to the
     * main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Decoded static bitmaps per caller key, shared by repeated loadByNative calls. Access is
     * guarded by synchronizing on the map itself.
     */
    private final Map<String, LoadContext> loadContexts = new HashMap<>();

    /**
     * Created lazily by getFrame through initDecodeExecutor.
     */
    private Executor mDecodeExecutor;

    /**
     * mOnDiskCacheListener is set by a field initializer, which runs before this body, so the
     * listener registered with the observer singleton is never null.
     */
    public DefaultImage(Context ctx) {
        mContext = ctx.getApplicationContext();
        DiskCacheObserver.getInstance().addListener(mOnDiskCacheListener);
    }

    /**
     * Holds a cloned bitmap reference for one key. refCount starts at 1 for the load that created
     * the entry, rises for each later load with the same key and falls in releaseNativeCache,
     * which closes the clone when the count reaches zero.
     */
    private static class LoadContext {
        final String url;
        final CloseableReference<Bitmap> bitmapCloseableReference;
        final AtomicInteger refCount;

        LoadContext(String url, CloseableReference<Bitmap> bitmapCloseableReference) {
            this.url = url;
            this.bitmapCloseableReference = bitmapCloseableReference;
            refCount = new AtomicInteger(1);
        }

        public int decreaseRef() {
            return refCount.decrementAndGet();
        }

        public int increaseRef() {
            return refCount.incrementAndGet();
        }
    }

    /**
     * A network fetch whose image was not yet in the disk cache. The callback stays here until the
     * listener sees a write event for the same cache key.
     */
    private static class PendingResult {
        CacheKey mCacheKey;
        Calls.RCallBack<Map> mCallBack;

        PendingResult(CacheKey key, Calls.RCallBack<Map> callBack) {
            mCacheKey = key;
            mCallBack = callBack;
        }
    }

    /**
     * Both handlers post to mHandler, so mPendingResults is scanned on the main thread, where
     * fetch callbacks also add to it. Matches are collected first and removed after the loop,
     * because removing from the LinkedList inside the for-each would throw
     * ConcurrentModificationException.
     */
    private DiskCacheObserver.OnDiskCacheListener mOnDiskCacheListener = new DiskCacheObserver.OnDiskCacheListener() {
        @Override
        public void onWriteException(CacheKey key) {
            final CacheKey onExceptionKey = key;
            final Map map = new HashMap<>();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPendingResults.isEmpty()) {
                        return;
                    }
                    List<PendingResult> toRemoved = new LinkedList<>();
                    for (PendingResult pendingResult : mPendingResults) {
                        // Every pending result with an equal key fails; all others keep waiting.
                        if (pendingResult.mCacheKey.equals(onExceptionKey)) {
                            pendingResult.mCallBack.onError(new IllegalStateException("can not handle image cache"));
                            toRemoved.add(pendingResult);
                        }
                    }
                    mPendingResults.removeAll(toRemoved);
                }
            });
        }

        @Override
        public void onWriteSuccess(CacheKey key) {
            final CacheKey onSuccessKey = key;
            final Map map = new HashMap<>();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPendingResults.isEmpty()) {
                        return;
                    }

                    List<PendingResult> toRemoved = new LinkedList<>();
                    for (PendingResult pendingResult : mPendingResults) {
                        // Matching here compares hash codes rather than using equals. Each match
                        // resolves the file again, and the entry is removed whether or not a file
                        // was found.
                        if (pendingResult.mCacheKey.hashCode() == onSuccessKey.hashCode()) {
                            File resultFile = getCachedImageOnDisk(onSuccessKey);
                            if (resultFile != null) {
                                map.put("filePath", resultFile.getAbsolutePath());
                                pendingResult.mCallBack.onResult(map);
                            } else {
                                pendingResult.mCallBack.onError(new IllegalStateException("can not get cached image file"));
                            }
                            toRemoved.add(pendingResult);
                        }
                    }
                    mPendingResults.removeAll(toRemoved);
                }
            });
        }
    };

    /**
     * Touched only on the main thread: entries are added in subscriber callbacks run by
     * sMainThreadExecutor and drained in runnables posted to mHandler.
     */
    private LinkedList<PendingResult> mPendingResults = new LinkedList<>();

    // Forwards events of the wrapped source as events of the result source.
    private static class CustomResultDataSubscriber<R, D> implements DataSubscriber<D> {
        private DataSubscriber<R> mDataSubscriber;
        private DataSource<R> mResultDataSource;

        CustomResultDataSubscriber(DataSubscriber<R> dataSubscriber, DataSource<R> resultDataSource) {
            mDataSubscriber = dataSubscriber;
            mResultDataSource = resultDataSource;
        }

        @Override
        public void onCancellation(DataSource<D> dataSource) {
            mDataSubscriber.onCancellation(mResultDataSource);
        }

        @Override
        public void onFailure(DataSource<D> dataSource) {
            mDataSubscriber.onFailure(mResultDataSource);
        }

        @Override
        public void onNewResult(DataSource<D> dataSource) {
            mDataSubscriber.onNewResult(mResultDataSource);
        }

        @Override
        public void onProgressUpdate(DataSource<D> dataSource) {
            mDataSubscriber.onProgressUpdate(mResultDataSource);
        }

    }

    // Delegates to another data source but always reports the given fixed result.
    private static class CustomResultDataSource<R, D> implements DataSource<R> {
        private DataSource<D> mDataSource;
        private R mResult;

        CustomResultDataSource(DataSource<D> dataSource, R r) {
            mDataSource = dataSource;
            mResult = r;
        }

        @Override
        public boolean close() {
            return mDataSource.close();
        }

        @Override
        public Throwable getFailureCause() {
            return mDataSource.getFailureCause();
        }

        @Override
        public float getProgress() {
            return mDataSource.getProgress();
        }

        @Override
        public R getResult() {
            return mResult;
        }

        @Override
        public boolean hasFailed() {
            return mDataSource.hasFailed();
        }

        @Override
        public boolean hasMultipleResults() {
            return mDataSource.hasMultipleResults();
        }

        @Override
        public boolean hasResult() {
            return mDataSource.hasResult();
        }

        @Override
        public boolean isClosed() {
            return mDataSource.isClosed();
        }

        @Override
        public boolean isFinished() {
            return mDataSource.isFinished();
        }

        @Override
        public void subscribe(DataSubscriber<R> dataSubscriber, Executor executor) {
            // Wraps the subscriber so it is handed this wrapper instead of the inner source, and
            // therefore sees the fixed result from getResult.
            mDataSource.subscribe(new CustomResultDataSubscriber<>(dataSubscriber, this), executor);
        }

    }

    /**
     * Returns a one-element array whose element is null when url is null or empty.
     */
    private static ImageRequest[] createImageRequests(String url) {
        ImageRequest imageRequest = TextUtils.isEmpty(url) ? null : ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).a();
        return new ImageRequest[]{imageRequest};
    }

    /**
     * A missing dimension (zero or negative) is sent as 1 when the other one is positive. For
     * example, width 300 and height 0 give ResizeOptions(300, 1). When neither is positive, no
     * resize options are set.
     */
    private static void fetchDecodeImage(String url, int width, int height, DataSubscriber<CloseableReference<CloseableImage>> dataSubscriber) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));

        if (width > 0 && height <= 0) {
            builder.setResizeOptions(new ResizeOptions(width, 1));
        } else if (height > 0 && width <= 0) {
            builder.setResizeOptions(new ResizeOptions(1, height));
        } else if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }

        ImageRequest imageRequest = builder.a();

        // Subscriber callbacks run on the main thread through sMainThreadExecutor.
        ImagePipelineFactory.x().v().d(imageRequest, null).subscribe(dataSubscriber, sMainThreadExecutor);
    }

    /**
     * Headers are attached to the builder only when the map is non-empty. The map itself must not
     * be null, since isEmpty is called on it directly.
     */
    private static void fetchEncodedImage(String url, Number requestId, Map headers, DataSubscriber<ImageRequest> dataSubscriber) {
        ImageRequest imageRequest;

        if (headers.isEmpty()) {
            imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).a();
        } else {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
            builder.K(headers);
            imageRequest = builder.a();
        }

        // Wraps the pipeline's Void source so that subscribers get the ImageRequest itself as the
        // result, from which they later derive the cache key and file. hasResult is answered by a
        // pipeline query on the request instead of by the Void source.
        DataSource<ImageRequest> dataSource = new CustomResultDataSource<ImageRequest, Void>(
                Fresco.c().p(imageRequest, null, Priority.HIGH),
                imageRequest
        ) {
            @Override
            public boolean hasResult() {
                return Fresco.c().o(imageRequest);
            }
        };

        // Callbacks are posted to the main looper, so when this runs on the main thread the entry
        // below is stored before any callback can remove it.
        dataSource.subscribe(dataSubscriber, sMainThreadExecutor);
        // Fetches without a request_id are not stored, so cancelImage cannot reach them.
        if (requestId != null) {
            requestSourceMap.put(requestId, dataSource);
        }

    }


    /**
     * Checks the main file cache first, and the small-image cache only when the main one does not
     * match. Returns null for a null key, when neither cache matches, or when the resource is not
     * a FileBinaryResource.
     */
    private static File getCachedImageOnDisk(CacheKey cacheKey) {
        File result = null;
        if (cacheKey != null) {
            ImagePipelineFactory imagePipelineFactory = ImagePipelineFactory.x();
            FileCache mainFileCache = imagePipelineFactory.z();
            FileCache smallImageFileCache = imagePipelineFactory.F();
            BinaryResource cacheResource = null;
            if (mainFileCache != null && mainFileCache.e(cacheKey)) {
                cacheResource = mainFileCache.b(cacheKey);
            } else if (smallImageFileCache != null && smallImageFileCache.e(cacheKey)) {
                cacheResource = smallImageFileCache.b(cacheKey);
            }

            if (cacheResource instanceof FileBinaryResource) {
                result = ((FileBinaryResource) cacheResource).c();
            }
        }
        return result;
    }

    /**
     * Computes the request's CacheKey through the pipeline and delegates to the key overload; a
     * null request yields null.
     */
    private static File getCachedImageOnDisk(ImageRequest imageRequest) {
        File result = null;
        if (imageRequest != null) {
            CacheKey key = Fresco.c().j()
                    .e(imageRequest, null);
            result = getCachedImageOnDisk(key);
        }
        return result;
    }

    /**
     * Reads to the end of the stream in BYTE_COUNT chunks, closes both streams and returns all the
     * bytes. For example, a 2500-byte resource takes reads of 1024, 1024 and 452.
     */
    private static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[BYTE_COUNT];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }

    /**
     * Returns 0 for an empty name. Otherwise it looks the name up as a drawable in the app package
     * and, when that gives 0, falls back to ImageHelper with sPluginPackageName, returning that
     * result as is.
     */
    private int getIdFromDrawableName(String drawableName) {
        if (TextUtils.isEmpty(drawableName)) {
            Log.d(TAG, "drawableName: " + drawableName + " is empty!");
            return 0;
        }

        int id = mContext.getResources().getIdentifier(drawableName, "drawable", mContext.getPackageName());
        if (id == 0) {
            Log.d(TAG, "Native drawableName: " + drawableName + " may confuse.");
            id = ImageHelper.getDrawableId(sPluginPackageName, drawableName);
        }

        Log.d(TAG, "drawableName: " + drawableName + "'s id: " + id);
        return id;
    }

    private void initDecodeExecutor() {
        // Reuse the decode executor from the pipeline factory's private config when reachable.
        try {
            Class cls = Fresco.d().getClass();
            Field f_mConfig = cls.getDeclaredField("mConfig");
            f_mConfig.setAccessible(true);
            ImagePipelineConfig config = (ImagePipelineConfig)f_mConfig.get(Fresco.d());
            mDecodeExecutor = config.l().c();
        } catch (Exception e) {
            Log.d("ImageDecode", "exceptin: ", e);
        }

        // Any reflection failure above is only logged; without an executor from the config, a
        // fixed pool of two threads from PriorityThreadFactory is used.
        if (mDecodeExecutor == null) {
            mDecodeExecutor = Executors.newFixedThreadPool(2, new PriorityThreadFactory(10, "BDFrescoDecodeExecutor", true));
        }

    }

    /**
     * Posts each command to the main looper; null commands are dropped instead of posted.
     */
    static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void execute(Runnable command) {
            if (command != null) {
                handler.post(command);
            }
        }
    }

    /**
     * request_id is optional. request_headers is used only when it is a JSON object, and each of
     * its values is converted with getAsString.
     */
    private void fetchNetwork(String url, JsonObject method, final Calls.RCallBack<Map> callBack) {
        final Map ret = new HashMap();

        final Number finalRequestId;
        final Map headers;

        JsonElement requestId = method.get("request_id");
        if (requestId != null) {
            finalRequestId = requestId.getAsNumber();
        } else {
            finalRequestId = null;
        }

        JsonElement requestHeaders = method.get("request_headers");

        JsonObject headersObj = null;
        if (requestHeaders != null && requestHeaders.isJsonObject()) {
            headersObj = requestHeaders.getAsJsonObject();
        }

        headers = new HashMap();
        if(headersObj != null) {
            for(Map.Entry<String, JsonElement> entry : headersObj.entrySet()) {
                headers.put(entry.getKey(), entry.getValue().getAsString());
            }
        }

        // Both outcomes remove the request_id entry first, because the fetch can no longer be
        // cancelled.
        fetchEncodedImage(url, finalRequestId, headers, new BaseDataSubscriber<ImageRequest>() {
            @Override
            protected void onFailureImpl(DataSource<ImageRequest> dataSource) {
                if (finalRequestId != null) {
                    requestSourceMap.remove(finalRequestId);
                }
                callBack.onError(dataSource.getFailureCause());
            }

            @Override
            protected void onNewResultImpl(DataSource<ImageRequest> dataSource) {
                if (finalRequestId != null) {
                    requestSourceMap.remove(finalRequestId);
                }
                // If the image is already on disk, the reply carries its path under "filePath".
                // Otherwise the callback is parked in mPendingResults under the request's cache
                // key and answered later by the disk-cache listener.
                if (dataSource.isFinished() && dataSource.getResult() != null) {
                    ImageRequest request = dataSource.getResult();
                    File cacheFile = getCachedImageOnDisk(request);
                    if (cacheFile != null) {
                        ret.put("filePath", cacheFile.getAbsolutePath());
                        callBack.onResult(ret);
                    } else {
                        mPendingResults.add(new PendingResult(
                                Fresco.c().j()
                                        .e(request, null), callBack
                        ));
                    }
                } else {
                    callBack.onError(new IllegalStateException("image fetch error"));
                }
            }
        });
    }

    public void fetchImage(JsonObject method, Calls.RCallBack<Map> callBack) {
        JsonElement url = method.get("url");
        String urlStr = url.getAsString();
        String finalUrlStr;
        if (TextUtils.isEmpty(urlStr)) {
            callBack.onError(new IllegalArgumentException("image url is empty!"));
            return;
        } else {
            finalUrlStr = urlStr;
        }

        String protocal = finalUrlStr.substring(0 ,finalUrlStr.indexOf(SCHEMA));
        switch (protocal) {
            case HTTP:
            case HTTPS: {
                fetchNetwork(finalUrlStr, method, callBack);
                break;
            }
            case FILE:
            default:
                break;
        }
    }

    /**
     * Follows the same fetch and reply path as fetchNetwork but without a scheme check. A failure
     * with no cause is reported as IllegalStateException("unknown error").
     */
    public void loadEncodeByNative(JsonObject method, Calls.RCallBack<Map> callBack) {
        final Map ret = new HashMap();

        JsonElement urlE = method.get("url");
        String url = urlE.getAsString();
        JsonElement requestIdE = method.get("request_id");

        JsonElement requestHeaders = method.get("request_headers");
        JsonObject headersObj = null;
        if (requestHeaders != null && requestHeaders.isJsonObject()) {
            headersObj = requestHeaders.getAsJsonObject();
        }

        final Map headers = new HashMap();
        if(headersObj != null) {
            for(Map.Entry<String, JsonElement> entry : headersObj.entrySet()) {
                // Header values are converted to strings, as in fetchNetwork.
                headers.put(entry.getKey(), entry.getValue().getAsString());
            }
        }

        final Number finalRequestId;
        if (requestIdE != null) {
            finalRequestId = requestIdE.getAsNumber();
        } else {
            finalRequestId = null;
        }

        fetchEncodedImage(url, finalRequestId, headers, new BaseDataSubscriber<ImageRequest>() {
            @Override
            protected void onFailureImpl(DataSource<ImageRequest> dataSource) {
                if (finalRequestId != null) {
                    requestSourceMap.remove(finalRequestId);
                }
                callBack.onError(dataSource.getFailureCause() != null ? dataSource.getFailureCause() : new IllegalStateException("unknown error"));
            }

            @Override
            protected void onNewResultImpl(DataSource<ImageRequest> dataSource) {
                if (finalRequestId != null) {
                    requestSourceMap.remove(finalRequestId);
                }
                if (dataSource.isFinished() && dataSource.getResult() != null) {
                    ImageRequest request = dataSource.getResult();
                    File cacheFile = getCachedImageOnDisk(request);
                    if (cacheFile != null) {
                        ret.put("filePath", cacheFile.getAbsolutePath());
                        callBack.onResult(ret);
                    } else {
                        mPendingResults.add(new PendingResult(
                                Fresco.c().j()
                                        .e(request, null), callBack
                        ));
                    }
                } else {
                    callBack.onError(new IllegalStateException("image fetch error"));
                }
            }
        });
    }

    /**
     * Decodes url at the requested size and replies with codec, frameCount, repeatCount,
     * frameDurations, width and height. key ties a static bitmap to its loadContexts entry so that
     * releaseNativeCache can free it later.
     */
    public void loadByNative(final String url, final int width, final int height, final float screenScale, final Calls.RCallBack<Map> callBack, final String key) {
        final Map ret = new HashMap();
        fetchDecodeImage(url, width, height, new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(final DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource.hasResult()) {
                    final CloseableReference<CloseableImage> resultReference = dataSource.getResult();
                    // Branches on the runtime type of the object the result reference yields.
                    // Animated images get an AnimatedImageCodec, and if its intCodec step returns
                    // false the caller gets an error.
                    if (resultReference != null && resultReference.m() instanceof CloseableAnimatedImage) {
                        final CloseableAnimatedImage animatedImage = (CloseableAnimatedImage) resultReference.m();

                        final AnimatedImage animatedImageInfo = animatedImage.v();
                        AnimatedImageCodec codec = new AnimatedImageCodec(animatedImage, width, height);
                        if (!codec.intCodec(mContext)) {
                            CloseableReference.k(resultReference);
                            callBack.onError(new IllegalAccessException("unknown"));
                            return;
                        }

                        int frameCount = animatedImageInfo.a();
                        // A one-frame animation is returned as its frame Bitmap with frameCount
                        // -1, just like a static image. For example, 12 frames give the codec
                        // object and frameCount 12.
                        ret.put("codec", frameCount == 1 ?  codec.getFrame(0) : codec);
                        ret.put("frameCount", frameCount > 1 ? frameCount : -1);
                        ret.put("repeatCount", animatedImageInfo.b());
                        ret.put("frameDurations", animatedImageInfo.l());
                        ret.put("width", animatedImageInfo.getWidth());
                        ret.put("height", animatedImageInfo.getHeight());

                        callBack.onResult(ret);

                    } else if (resultReference != null && resultReference.m() instanceof CloseableStaticBitmap) {
                        CloseableReference<CloseableImage> baseImageReference = resultReference;
                        CloseableReference<Bitmap> bitmapReference = null;
                        if (baseImageReference != null && baseImageReference.m() instanceof CloseableStaticBitmap) {
                            CloseableStaticBitmap imageBitmap = (CloseableStaticBitmap) baseImageReference.m();
                            bitmapReference = imageBitmap.v();
                        }
                        try {
                            // Only the first load for a key stores a clone; later loads only raise
                            // the count, so releaseNativeCache must be called once per load. The
                            // stored clone is what stays usable after the finally block below.
                            synchronized (loadContexts) {
                                if (!loadContexts.containsKey(key)) {
                                    loadContexts.put(key, new LoadContext(url, bitmapReference.clone()));
                                } else {
                                    loadContexts.get(key).increaseRef();
                                }
                            }
                            Bitmap bitmap = bitmapReference.m();
                            ret.put("codec", bitmap);
                            ret.put("frameCount", -1);
                            ret.put("repeatCount", -1);
                            ret.put("width", bitmap.getWidth());
                            ret.put("height", bitmap.getHeight());
                            ret.put("frameDurations", null);

                            callBack.onResult(ret);

                        } finally {
                            CloseableReference.k(bitmapReference);
                            CloseableReference.k(baseImageReference);
                        }
                    } else {
                        // Results of any other image type get no callback.
                        CloseableReference.k(resultReference);
                    }
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // A failure without a cause is reported as IllegalAccessException("unknown
                // error").
                callBack.onError(dataSource.getFailureCause() != null ? dataSource.getFailureCause() : new IllegalAccessException("unknown error"));
            }
        });

    }

    /**
     * Decoding runs on mDecodeExecutor and the Bitmap is posted back to the main thread under
     * "bitmap". A codec that is not an AnimatedImageCodec, including the Bitmap returned for
     * one-frame images, gets no reply.
     */
    public void getFrame(final Object codec, final int index, final Calls.RCallBack<Map> callBack) {
        if (mDecodeExecutor == null) {
            initDecodeExecutor();
        }

        mDecodeExecutor.execute(new Runnable() {
            public void run() {
                if (codec != null && codec instanceof AnimatedImageCodec) {
                    Bitmap bitmap = ((AnimatedImageCodec) codec).getFrame(index);

                    final Map ret = new HashMap();
                    ret.put("bitmap", bitmap);

                    mHandler.post(new Runnable() {
                        public void run() {
                            callBack.onResult(ret);
                        }
                    });

                }
            }
        });
    }

    /**
     * Closes and forgets the tracked source for request_id. Replies with an empty map whether or
     * not an id was given or found.
     */
    public void cancelImage(JsonObject params, Calls.RCallBack<Map> callBack) {
        JsonElement requestIdE = params.get("request_id");
        final Number finalRequestId;
        if (requestIdE != null) {
            finalRequestId = requestIdE.getAsNumber();
        } else {
            finalRequestId = null;
        }
        DataSource<ImageRequest> dataSource = finalRequestId != null ? requestSourceMap.get(finalRequestId) : null;
        if (dataSource != null) {
            dataSource.close();
            if (finalRequestId != null) {
                requestSourceMap.remove(finalRequestId);
            }
        }
        callBack.onResult(new HashMap());
    }

    /**
     * Replies with an empty map once the two pipeline calls return.
     */
    public void clearDiskCache(JsonObject params, Calls.RCallBack<Map> callBack) {
        Map map = new HashMap();
        ImagePipelineFactory imagePipeline = ImagePipelineFactory.x();
        imagePipeline.v().b();
        imagePipeline.v().a();
        callBack.onResult(map);
    }

    /**
     * Reports, under extraInfo.size, the size of the same FileCache that getCachedImageOnDisk
     * checks first.
     */
    public void getDiskCacheSize(JsonObject params, Calls.RCallBack<Map> callBack) {
        Map map = new HashMap();
        ImagePipelineFactory imagePipeline = ImagePipelineFactory.x();

        long size = imagePipeline.z().getSize();

        Map extraInfo = new HashMap();
        // A negative size such as -1 is reported as 0.
        size = size < 0L ? 0L : size;
        extraInfo.put("size", size);

        map.put("extraInfo", extraInfo);
        callBack.onResult(map);
    }

    /**
     * Resolves the name through getIdFromDrawableName and replies with the raw resource bytes
     * under "data". An id of 0 or less is an error, and read failures also go to onError.
     */
    public void fetchDrawable(JsonObject params, Calls.RCallBack<Map> callBack) {
        String drawableName = params.get("drawableName").getAsString();
        int id = getIdFromDrawableName(drawableName);
        if (id <= 0) {
            callBack.onError(new IllegalAccessException("drawableName: " + drawableName + "'s id is invalid!"));
            return;
        }

        try {
            Map ret = new HashMap();
            InputStream input = mContext.getResources().openRawResource(id);
            byte[] data = readStream(input);
            ret.put("data", data);
            callBack.onResult(ret);
        } catch (Exception e) {
            callBack.onError(e);
        }
    }

    public void getScale(JsonObject params, Calls.RCallBack<Map> callBack) {
        String drawableName = params.get("drawableName").getAsString();
        if (TextUtils.isEmpty(drawableName)) {
            callBack.onError(new IllegalAccessException("drawable name is null!"));
            return;
        }

        // A name missing from both the app and plugin lookups yields 0 and is reported as an
        // error.
        int id = getIdFromDrawableName(drawableName);
        if (id <= 0) {
            Log.d(TAG, "drawableName: " + drawableName + "'s id is invalid!");
            callBack.onError(new IllegalAccessException("drawableName: " + drawableName + "'s id is invalid!"));
            return;
        }

        try {
            TypedValue value = new TypedValue();
            mContext.getResources()
                    .getValueForDensity(id, 0, value, true);
            Map ret = new HashMap();
            // The scale is the resource's density over the 160 dpi baseline; for example, 480
            // gives 3.0.
            double scale = ((double) value.density) / 160;
            ret.put("scale", scale);
            callBack.onResult(ret);
        } catch (Exception e) {
            callBack.onError(e);
        }
    }

    /**
     * For example, two loads with key "k" make the count 2. The first release leaves it at 1; the
     * second removes the entry, closes the stored clone and passes the url to the pipeline.
     */
    public void releaseNativeCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        synchronized (DefaultImage.this.loadContexts) {
            LoadContext loadContext = DefaultImage.this.loadContexts.get(key);
            if (loadContext == null) {
                return;
            }
            int ref = loadContext.decreaseRef();
            if(ref > 0) {
                return;
            }
            DefaultImage.this.loadContexts.remove(key);
            if(loadContext.bitmapCloseableReference != null) {
                loadContext.bitmapCloseableReference.close();
            }

            Fresco.c().c(Uri.parse(loadContext.url));
        }
    }
}
