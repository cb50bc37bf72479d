/*
 * Declares the image operations the host performs. Most take a Gson JsonObject of parameters and
 * answer through a Calls.RCallBack carrying a Map, so results can arrive later.
 */
package com.bytedance.flutter.vessel.host.api;

import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonObject;

import java.util.Map;

public interface IHostImageService {
    void loadEncodeByNative(JsonObject paramsMap, Calls.RCallBack<Map> callback);

    void fetchImage(JsonObject paramsMap, Calls.RCallBack<Map> imageCallback);

    void fetchDrawable(final JsonObject paramsMap, final Calls.RCallBack<Map> imageCallback);

    void load(String url, int width, int height, final float density, final Calls.RCallBack<Map> imageCallback, final String imageCB);

    void clearDiskCache(final JsonObject paramsMap, final Calls.RCallBack<Map> imageCallback);

    void getDiskCacheSize(final JsonObject paramsMap, final Calls.RCallBack<Map> imageCallback);

    void cancelImage(final JsonObject paramsMap, final Calls.RCallBack<Map> imageCallback);

    void getScale(final JsonObject paramsMap, Calls.RCallBack<Map> callback);

    /**
     * Takes only the imageCB string that load also receives, and has no callback.
     */
    void release(final String imageCB);

    void getFrame(final Object drawableObj, final int index, final Calls.RCallBack<Map> imageCallback);

}
