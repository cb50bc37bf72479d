/*
 * Hooks request processing for the networking layer. filterUrl can rewrite a URL through the
 * config, and the two common-parameter methods attach AppLogService values followed by the
 * config's extra parameters. The first extra context object of filterUrl serves two roles: its
 * hashCode is looked up in FlagStore to decide whether rewriting happens. If it is a TypedOutput
 * or a byte array, its bytes are also transformed and passed to the config under key d. The ok and
 * error callbacks do nothing.
 */
package com.bytedance.ep.basenetwork_ttnet.core;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.ep.logservice.AppLogService;
import com.bytedance.ep.network.config.NetworkConfig;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttnet.http.HttpRequestInfo;
import com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParamsProvider implements NetworkParams.ApiProcessHook<HttpRequestInfo> {
    /**
     * May be null, in which case every method skips the config steps.
     */
    private NetworkConfig host;

    public RequestParamsProvider(NetworkConfig host) {
        this.host = host;
    }

    @Override
    public void handleApiError(String url, Throwable e, long checkTime, HttpRequestInfo response) {
        // not implemented
    }

    @Override
    public void handleApiOk(String url, long sendTime, HttpRequestInfo response) {
        // not implemented
    }

    @Override
    public String filterUrl(String url, boolean post, Object... contexts) {
        // Defaults to on, and any failure during the flag lookup leaves it on.
        boolean tmpSwitch = true;
        try {
            if (contexts.length > 0 && contexts[0] != null) {
                // Example: after FlagStore.getInstance().setFlag(body.hashCode(), false), passing
                // that same body as the first context skips rewriting.
                tmpSwitch = FlagStore.getInstance().isFlagEnabled(contexts[0].hashCode());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        String originUrl = url;
        if (tmpSwitch && host != null) {
            Map<String, String> data = new HashMap<>();

            try {
                if (contexts != null && contexts.length > 0) {
                    Object context = contexts[0];
                    if (context instanceof TypedOutput) {
                        TypedOutput body = (TypedOutput) context;
                        // The whole body is written into memory before it is transformed.
                        ByteArrayOutputStream boas = new ByteArrayOutputStream();
                        body.writeTo(boas);
                        String dataStr = com.bytedance.common.utility.d.d(boas.toByteArray());
                        data.put("d", dataStr);
                    } else if (context instanceof byte[]) {
                        String dataStr = com.bytedance.common.utility.d.d((byte[]) context);
                        data.put("d", dataStr);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            url = host.processRequestUrl(url, data);
        }

        // An empty or null result from the config falls back to the unmodified URL.
        return !TextUtils.isEmpty(url) ? url : originUrl;
    }

    @Override
    public void putCommonParams(Map<String, String> commonParams, boolean post) {
        if (commonParams == null) {
            commonParams = new LinkedHashMap<>();
        }
        // AppLogService entries go in first, then non-null extra params add to or overwrite them,
        // so config values win on duplicate keys.
        if (AppLogService.getApi() != null) {
            AppLogService.getApi().addHeaders(commonParams, post);
        }
        if (host != null) {
            Map<String, String> params = host.getExtraCommonParams();
            if (params != null && !params.isEmpty()) {
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    if (value != null) {
                        commonParams.put(key, value);
                    }
                }
            }
        }
    }

    @Override
    public String addCommonParams(String url, boolean post) {
        if (url != null) {
            // Insertion order is kept, so the appended pairs follow the order addHeaders produced.
            Map<String, String> params = new LinkedHashMap<>();
            if (AppLogService.getApi() != null) {
                AppLogService.getApi().addHeaders(params, post);
            }
            List<Pair<String, String>> pairs = new ArrayList<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                pairs.add(new Pair<>(entry.getKey(), entry.getValue()));
            }
            if (host != null) {
                Map<String, String> extraParams = host.getExtraCommonParams();
                if (extraParams != null && !extraParams.isEmpty()) {
                    for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                        // Extra params are appended after the AppLogService pairs; duplicate keys
                        // are not merged here.
                        pairs.add(new Pair<>(entry.getKey(), entry.getValue()));
                    }
                }
            }
            url = BaseNetworkUtils.appendParams(url, pairs);
        }
        return url;
    }

    @Override
    public void onTryInit() {
        // Does nothing when the AppLogService api is absent.
        if (AppLogService.getApi() != null) {
            AppLogService.getApi().refreshConfig();
        }
    }
}
