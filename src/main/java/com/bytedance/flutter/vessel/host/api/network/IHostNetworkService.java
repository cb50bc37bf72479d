/*
 * Declares network work the host does for a Flutter view. request and postMultiPart answer through
 * a callback, while the two file methods return at once with a number.
 */
package com.bytedance.flutter.vessel.host.api.network;

import android.view.View;

import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The host's network: requests, multipart posts, and file downloads and uploads run as tasks.
 */
public interface IHostNetworkService {
    void request(View view, JsonObject params, Calls.RCallBack<Map> result);

    void postMultiPart(View view, JsonObject params, Calls.RCallBack<Map> result);

    /**
     * Returns an int, and uploads a long, the same types that IHostTaskService's cancelDownload
     * and cancelUpload take.
     */
    int doDownloadFile(View view, JsonObject params);

    long doUploadFile(View view, JsonObject params);
}
