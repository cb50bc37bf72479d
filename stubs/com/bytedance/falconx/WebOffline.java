// Stand-in for the web offline SDK (falconx, outside code), written from its callers.
package com.bytedance.falconx;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.falconx.loader.GeckoResLoader;
import com.bytedance.falconx.utils.WebResourceUtils;
import com.bytedance.offline.core.OfflineDebugInfo;
import com.bytedance.offline.core.config.OfflineRule;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.regex.Pattern;

/**
 * Answers WebView requests from offline packages: a URL that matches the config's patterns goes
 * first to the app's interceptors, then to the file at its path under the access key's Gecko
 * packages ("channel/path"). Each matched URL is recorded for the web offline debug screens.
 */
public class WebOffline {
    private final WebOfflineConfig config;

    public WebOffline(WebOfflineConfig config) {
        this.config = config;
        OfflineDebugInfo.addRule(new OfflineRule(config.cacheDirs, config.cachePrefix));
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (url == null || !matches(url)) {
            return null;
        }
        for (IWebOfflineInterceptor interceptor : config.interceptors) {
            WebResourceResponse response = interceptor.intercept(view, url);
            if (response != null) {
                record(url, true, "answered by " + interceptor.getClass().getName());
                return response;
            }
        }
        String path = Uri.parse(url).getPath();
        for (Uri dir : config.cacheDirs) {
            File file = path == null ? null
                    : new GeckoResLoader(config.context, config.accessKey, new File(dir.getPath())).getFile(path);
            if (file != null) {
                try {
                    String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    WebResourceResponse response = WebResourceUtils.buildResponse(
                            mimeType == null ? "application/octet-stream" : mimeType, "", new FileInputStream(file));
                    record(url, true, file.getPath());
                    return response;
                } catch (FileNotFoundException ignored) {
                    // removed by an update meanwhile: try the next directory
                }
            }
        }
        record(url, false, "no offline file for " + path);
        return null;
    }

    private boolean matches(String url) {
        for (Pattern pattern : config.cachePrefix) {
            if (pattern.matcher(url).find()) {
                return true;
            }
        }
        return false;
    }

    private void record(String url, boolean matched, String detail) {
        OfflineDebugInfo.addMatchRecord(new OfflineDebugInfo.MatchRecord(matched, url, detail));
        if (config.statisticMonitor != null) {
            try {
                config.statisticMonitor.onEvent("falconx_intercept", new JSONObject()
                        .put("url", url).put("offline", matched ? 1 : 0).put("access_key", config.accessKey));
            } catch (JSONException ignored) {
                // the values above are all plain
            }
        }
    }
}
