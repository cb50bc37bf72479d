/*
 * Implements IHostImageService by forwarding each call, with its arguments unchanged, to one
 * DefaultImage built from the given context.
 */
package com.bytedance.flutter.vessel.impl.image;

import android.content.Context;

import com.bytedance.flutter.vessel.host.api.IHostImageService;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonObject;

import java.util.Map;

public class HostImageImpl implements IHostImageService {
    private DefaultImage defaultImage;

    /**
     * Each instance creates its own DefaultImage, which registers one more disk-cache listener
     * with the shared observer.
     */
    public HostImageImpl(Context context) {
        defaultImage = new DefaultImage(context);
    }

    @Override
    public void cancelImage(JsonObject params, Calls.RCallBack<Map> callBack) {
        defaultImage.cancelImage(params, callBack);
    }

    @Override
    public void clearDiskCache(JsonObject params, Calls.RCallBack<Map> callBack) {
        defaultImage.clearDiskCache(params, callBack);
    }

    @Override
    public void fetchDrawable(JsonObject params, Calls.RCallBack<Map> callBack) {
        defaultImage.fetchDrawable(params, callBack);
    }

    @Override
    public void fetchImage(JsonObject params, Calls.RCallBack<Map> callBack) {
        defaultImage.fetchImage(params, callBack);
    }

    @Override
    public void getDiskCacheSize(JsonObject params, Calls.RCallBack<Map> callBack) {
        defaultImage.getDiskCacheSize(params, callBack);
    }

    @Override
    public void getFrame(Object codec, int index, Calls.RCallBack<Map> callBack) {
        defaultImage.getFrame(codec, index, callBack);
    }

    @Override
    public void getScale(JsonObject params, Calls.RCallBack<Map> callBack) {
        defaultImage.getScale(params, callBack);
    }

    /**
     * Maps to loadByNative, so the same key must later be passed to release once per call to free
     * the stored bitmap.
     */
    @Override
    public void load(String url, int width, int height, float screenScale, Calls.RCallBack<Map> callBack, String key) {
        defaultImage.loadByNative(url, width, height, screenScale, callBack, key);
    }

    @Override
    public void loadEncodeByNative(JsonObject params, Calls.RCallBack<Map> callBack) {
        defaultImage.loadEncodeByNative(params, callBack);
    }

    /**
     * Maps to releaseNativeCache, which decrements the key's count and frees the bitmap at zero.
     */
    @Override
    public void release(String key) {
        defaultImage.releaseNativeCache(key);
    }
}
