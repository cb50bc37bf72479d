// Stand-in for the common utility library (outside code): the HTTP client the SDKs send through.
// The app installs its own (k_2.g); the methods throw when no client is installed.
package com.bytedance.common.utility;

import android.util.Pair;

import java.util.List;
import java.util.Map;

public abstract class NetworkClient {
    private static volatile NetworkClient defaultClient;

    public static NetworkClient getDefault() {
        return defaultClient;
    }

    static void setDefault(NetworkClient client) {
        defaultClient = client;
    }

    public abstract String get(String url, Map<String, String> headers, ReqContext context) throws Exception;

    public abstract String post(String url, List<Pair<String, String>> form, Map<String, String> headers,
                                ReqContext context) throws CommonHttpException;

    public abstract String postBody(String url, byte[] content, Map<String, String> headers, ReqContext context)
            throws CommonHttpException;

    public abstract byte[] postBodyForBytes(String url, byte[] content, Map<String, String> headers,
                                            ReqContext context) throws CommonHttpException;

    /** Options of one request. */
    public static class ReqContext {
        public boolean addCommonParams = true;
    }

    public static class RequestOptions extends ReqContext {
    }
}
