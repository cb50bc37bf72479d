/*
 * Declares what the host must supply for dynamically delivered apps. That covers setup with an
 * adapter interceptor and an intent interceptor, and lookups of an app's path and JSON info by
 * appId. It also covers several diagnostic string lists, and entry points that open the home page,
 * build an Intent from a URL with extra values, or start a QR-code test.
 */
package com.bytedance.flutter.vessel.host.api;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bytedance.flutter.vessel.VesselManager;
import com.bytedance.flutter.vessel.route.DynamicRouteHelper;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface IHostDynamicService {
    void initDynamic(Application application,
                    VesselManager.DynamicAdapterInterceptor dynamicAdapterInterceptor,
                    DynamicRouteHelper.IntentInterceptor intentInterceptor);
    String getKernelAppPath(String appId);
    JSONObject getKernelAppInfo(String appId);
    List<String> getInstallFailReason();
    List<String> getPageKernelAppsPath();
    void openHomePage(Context context);
    List<String> getDynamicLogs();
    List<String> getStates();
    List<String> getAllInfo();
    Intent createDynamicIntent(Context context,String url,Map<String,Object> extMap);

    boolean startQRCodeTest(Context context, String url);
}
