// Stand-in for the TTNet request SDK (com.ss.android.ttnet, outside code), written from its callers:
// one request, sent through the HTTP client the app's initializer gave com.ss.android.p.a.d. GET (c)
// sends the parameters in the URL, POST (d) as its form; e() opens a streamed GET.
package com.ss.android.ttnet.api;

import android.util.Pair;

import com.ss.android.p.a.e.e;
import com.ss.android.p.a.g.f;
import com.ss.android.socialbase.basenetwork.model.HttpHeader;
import com.ss.android.socialbase.basenetwork.model.HttpHeaderGroup;
import com.ss.android.socialbase.basenetwork.model.MultipartBody;
import com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestTask {
    private final String url;
    private boolean get = true;
    private List<HttpHeader> headers;
    private Map<String, String> params;
    private boolean addCommonParams = true;
    private int timeout;
    private long startTime;
    private final HttpHeaderGroup responseHeaders = new HttpHeaderGroup();
    private final e[] handles = new e[1];

    public RequestTask(String url) {
        this.url = url;
    }

    /** The URL; a GET carries the parameters in it. */
    public String r() {
        if (!get || params == null || params.isEmpty()) {
            return url;
        }
        List<Pair<String, String>> pairs = new ArrayList<>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            pairs.add(new Pair<>(param.getKey(), param.getValue()));
        }
        return BaseNetworkUtils.appendParams(url, pairs);
    }

    public List<HttpHeader> k() {
        return headers;
    }

    public void t(List<HttpHeader> requestHeaders) {
        headers = requestHeaders;
    }

    public void y(Map<String, String> requestParams) {
        params = requestParams;
    }

    /** The form of a POST. */
    public Map<String, String> n() {
        return get ? null : params;
    }

    /** Connect, read and write timeouts in milliseconds; 0 keeps the client's. */
    public void w(int timeoutMillis) {
        timeout = timeoutMillis;
    }

    public int g() {
        return timeout;
    }

    public int o() {
        return timeout;
    }

    public int s() {
        return timeout;
    }

    /** Whether the app's common parameters are added to the URL. */
    public void x(boolean add) {
        addCommonParams = add;
    }

    public boolean u() {
        return addCommonParams;
    }

    /** The most bytes of response read into memory; 0 is no limit. */
    public int m() {
        return 0;
    }

    /** Whether the app's hook may rewrite this request's URL. */
    public boolean v() {
        return true;
    }

    public void A(long elapsedRealtime) {
        startTime = elapsedRealtime;
    }

    /** A raw body (none: the app's requests send parameters), its encoding and type. */
    public byte[] q() {
        return null;
    }

    public String h() {
        return null;
    }

    public String i() {
        return null;
    }

    public BaseNetworkUtils.CompressType f() {
        return BaseNetworkUtils.CompressType.NONE;
    }

    public MultipartBody l() {
        return null;
    }

    /** Where the client leaves a handle on the request in flight. */
    public e[] p() {
        return handles;
    }

    /** Filled with the response's headers. */
    public HttpHeaderGroup j() {
        return responseHeaders;
    }

    /** Sends a GET and returns the body. */
    public String c() throws Exception {
        get = true;
        return client().e(this);
    }

    /** Sends a POST and returns the body. */
    public String d() throws Exception {
        get = false;
        return client().b(this);
    }

    /** Opens a streamed GET; the caller closes it. */
    public f e() throws Exception {
        get = true;
        return client().d(this);
    }

    private static com.ss.android.p.a.g.e client() throws IOException {
        com.ss.android.p.a.g.e client = com.ss.android.p.a.d.f().getHttpClient();
        if (client == null) {
            throw new IOException("the network stack is not started");
        }
        return client;
    }
}
