/*
 * Turns a URL into an Intent for the configured route activity. Only the two recognised schemes
 * produce an intent. For the dynamic scheme the host is taken as a view token and must map,
 * through the supplied path getter, to an existing file, whose path is passed on. Path, token,
 * file path and merged parameters are added as extras, and an optional interceptor can adjust the
 * intent last. Any other scheme, a missing file or any exception gives null.
 */
package com.bytedance.flutter.vessel.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.flutter.vessel.support.NonNull;
import com.bytedance.flutter.vessel.support.Nullable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 给动态页面寻址的工具方法类
 */
public class DynamicRouteHelper {
    private static final String HOST_SCHEME = "default-flutter";
    private static final String DYNAMIC_SCHEME = "local-flutter";

    private Class<? extends Activity> mRouteActivityClass;

    private IntentInterceptor mIntentInterceptor;

    private KernelAppPathGetter mKernelAppPathGetter;

    public DynamicRouteHelper(@NonNull Class<? extends Activity> activityClass, @Nullable IntentInterceptor intentInterceptor, @NonNull KernelAppPathGetter kernelAppPathGetter) {
        this.mRouteActivityClass = activityClass;
        this.mIntentInterceptor = intentInterceptor;
        this.mKernelAppPathGetter = kernelAppPathGetter;
    }

    @Nullable
    private HashMap<String, Object> createParams(@NonNull Uri uri, @Nullable Map<String, Object> params) {
        HashMap<String, Object> data = null;
        if (params != null) {
            data = new HashMap<>(params);
        }
        Set<String> keys = uri.getQueryParameterNames();
        for (String key : keys) {
            if (data == null) {
                data = new HashMap<>();
            }
            data.put(key, uri.getQueryParameter(key));
        }
        return data;
    }

    public Intent createIntent(Context context, String url, Map<String, Object> params) {
        try {
            Uri uri = Uri.parse(url);
            // The default scheme carries no token or file path, only the route and params.
            if (HOST_SCHEME.equals(uri.getScheme()) || DYNAMIC_SCHEME.equals(uri.getScheme())) {
                String dillUrl = null, viewToken = null;

                if (DYNAMIC_SCHEME.equals(uri.getScheme())) {
                    viewToken = uri.getHost();
                    dillUrl = mKernelAppPathGetter.getKernelAppPath(viewToken);
                    if (TextUtils.isEmpty(dillUrl)) return null;
                    // Checked before anything is built, so no intent is ever created for a kernel
                    // file that is missing.
                    if (!new File(dillUrl).exists()) return null;
                }

                Intent intent = new Intent(context, mRouteActivityClass);
                String route = uri.getPath();
                if (!TextUtils.isEmpty(route)) {
                    intent.putExtra("route", route);
                }
                if (!TextUtils.isEmpty(viewToken)) {
                    intent.putExtra("viewToken", viewToken);
                }

                if (!TextUtils.isEmpty(dillUrl)) {
                    intent.putExtra("package_dill_path", dillUrl);
                }

                HashMap<String, Object> data = createParams(uri, params);

                if (data != null) {
                    intent.putExtra("params", data);
                }

                if (mIntentInterceptor != null) {
                    // Runs after all extras are set and receives the token, route and merged map,
                    // so it can override any of them.
                    mIntentInterceptor.interceptIntent(intent, context, viewToken, route, data);
                }

                return intent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface KernelAppPathGetter {
        String getKernelAppPath(String viewToken);
    }

    public interface IntentInterceptor {
        void interceptIntent(@NonNull Intent intent, @NonNull Context context, @Nullable String viewToken, @Nullable String route, @Nullable Map<String, Object> params);
    }
}
