// Stand-in for the hybrid JS bridge SDK (outside code): a WebView's older bridge. A page calls a method by
// loading {scheme}://dispatch_message/?message={"func", "params", "__callback_id"}; the method is one
// registered here by name or, failing that, the host's JsMsgHandler. Methods not listed as public run only
// for pages of the safe hosts. Answers and events go to the page through {bridgeScript}.{handleMessageMethod}.
package com.bytedance.hybrid.jsbridge.core;

import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IesJsBridge {
    private final WeakReference<WebView> webViewRef;
    private final Map<String, JsBridgeHandler> handlers = new ConcurrentHashMap<>();
    private final List<String> safeHosts = new ArrayList<>();
    private final List<String> publicMethods = new ArrayList<>();
    private String scheme = "bytedance";
    private String bridgeScript = "javascript:JSBridge";
    private String handleMessageMethod = "_handleMessageFromApp";
    private JsMsgHandler msgHandler;

    private IesJsBridge(WebView webView) {
        webViewRef = new WeakReference<>(webView);
    }

    public static IesJsBridge create(WebView webView) {
        return new IesJsBridge(webView);
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setWebViewClient(WebViewClient client) {
        if (client instanceof BaseWebViewClient) {
            ((BaseWebViewClient) client).bridge = this;
        }
        WebView webView = webViewRef.get();
        if (webView != null) {
            webView.setWebViewClient(client);
        }
    }

    public void setWebChromeClient(WebChromeClient client) {
        WebView webView = webViewRef.get();
        if (webView != null) {
            webView.setWebChromeClient(client);
        }
    }

    public void setJsMessageHandler(JsMsgHandler handler) {
        msgHandler = handler;
    }

    public void setSafeHostList(List<String> hosts) {
        safeHosts.clear();
        if (hosts != null) {
            safeHosts.addAll(hosts);
        }
    }

    public void setPublicMethods(List<String> methods) {
        publicMethods.clear();
        if (methods != null) {
            publicMethods.addAll(methods);
        }
    }

    public void setBridgeScript(String script) {
        bridgeScript = script;
    }

    public void setHandleMessageMethod(String method) {
        handleMessageMethod = method;
    }

    public void registerBridge(String name, JsBridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void release() {
        handlers.clear();
        msgHandler = null;
    }

    /** Runs a bridge url the page loaded; false for any other url. */
    boolean handleUrl(String url) {
        if (url == null || !url.startsWith(scheme + "://dispatch_message/")) {
            return false;
        }
        JsMsg msg;
        try {
            JSONObject json = new JSONObject(Uri.parse(url).getQueryParameter("message"));
            msg = new JsMsg(json.optString("func"), json.optJSONObject("params"), json.optString("__callback_id", null));
        } catch (JSONException | NullPointerException e) {
            return true;
        }
        JSONObject result = new JSONObject();
        try {
            if (!publicMethods.contains(msg.func) && !isSafePage()) {
                result.put("code", -1);
            } else if (handlers.containsKey(msg.func)) {
                handlers.get(msg.func).call(msg, result);
            } else if (msgHandler == null || !msgHandler.handleMsg(msg, result)) {
                result.put("code", -2);
            }
        } catch (Exception e) {
            try {
                result.put("code", 0).put("msg", String.valueOf(e));
            } catch (JSONException ignored) {
            }
        }
        if (msg.callbackId != null) {
            invokeJsCallback(msg.callbackId, result);
        }
        return true;
    }

    private boolean isSafePage() {
        WebView webView = webViewRef.get();
        String host = webView == null || webView.getUrl() == null ? null : Uri.parse(webView.getUrl()).getHost();
        if (host == null) {
            return false;
        }
        for (String safe : safeHosts) {
            if (host.equals(safe) || host.endsWith("." + safe)) {
                return true;
            }
        }
        return false;
    }

    public void sendJsEvent(String event, JSONObject params) {
        send(message("event").putOpt("__event_id", event).putOpt("__params", params == null ? new JSONObject() : params));
    }

    public void invokeJsCallback(String callbackId, JSONObject result) {
        send(message("callback").putOpt("__callback_id", callbackId).putOpt("__params", result));
    }

    private static JsonMessage message(String type) {
        return new JsonMessage().putOpt("__msg_type", type);
    }

    private void send(JsonMessage message) {
        WebView webView = webViewRef.get();
        if (webView != null) {
            webView.loadUrl(bridgeScript + "." + handleMessageMethod + "(" + message.json + ")");
        }
    }

    private static final class JsonMessage {
        final JSONObject json = new JSONObject();

        JsonMessage putOpt(String key, Object value) {
            try {
                json.putOpt(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }
    }
}
