/*
 * Implements the host monitoring service on top of Npth, ALog and the b class. Construction
 * gathers Flutter engine and framework facts and registers them with Npth, so every new instance
 * repeats that registration. Most service methods forward their arguments unchanged to b or Npth.
 * reportDartError first adds the current page's category to the attributes. uploadLog flushes ALog
 * on a background thread, then passes ALog's configured g() value and the time range on for
 * upload.
 */
package com.bytedance.flutter.vessel.impl.monitor;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.apm.p.e;
import com.bytedance.crash.Npth;
import com.bytedance.crash.i_2;
import com.bytedance.flutter.vessel.common.VesselRuntimeException;
import com.bytedance.flutter.vessel.host.api.monitor.IHostMonitorService;
import com.bytedance.flutter.vessel.monitor.detail.PageLaunchMonitor;
import com.bytedance.flutter.vessel.utils.FlutterHelper;
import com.bytedance.flutter.vessel.utils.FlutterVersion;
import com.bytedance.framwork.core.monitor.b;
import com.bytedance.services.apm.api.EnsureManager;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.ss.android.agilelogger.ALog;
import com.ss.android.agilelogger.a;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HostMonitorImpl implements IHostMonitorService {
    private final static String TAG = "HostMonitorImpl";
    private final static String ALOG_CONFIG_ERROR = "Alog Configuration file exception";

    public HostMonitorImpl() {
        initializeFlutterInfoForMonitor();
    }

    private void initializeFlutterInfoForMonitor() {
        String flutterRevision = FlutterHelper.getEngineRevision();
        // A null or empty engine revision is reported as the literal unknown, so the later
        // registrations always get a value.
        flutterRevision = TextUtils.isEmpty(flutterRevision) ? "unknown" : flutterRevision;
        boolean isDynamicEngine = FlutterHelper.isDynamicEngine();
        boolean isPrecompiledEngine = FlutterHelper.isPrecompiledEngine();
        boolean isFlutterDebugModeEnable = FlutterHelper.isFlutterDebugModeEnable();

        String flutterChannel = FlutterVersion.getFlutterChannel();
        String dartSdkVersion = FlutterVersion.getDartSdkVersion();
        String frameworkCommitDate = FlutterVersion.getFrameworkCommitDate();
        String frameworkRevision = FlutterVersion.getFrameworkRevision();
        String frameworkVersion = FlutterVersion.getFrameworkVersion();

        HashMap<String, String> flutterInfo = new HashMap<>();
        // Booleans are stored as the strings true and false because the tag map holds only
        // strings.
        flutterInfo.put("flutter_is_dynamic_engine", isDynamicEngine ? "true" : "false");
        flutterInfo.put("flutter_is_precompiled_engine", isPrecompiledEngine ? "true" : "false");
        flutterInfo.put("flutter_is_debug_mode", isFlutterDebugModeEnable ? "true" : "false");

        flutterInfo.put("flutter_channel", flutterChannel);
        flutterInfo.put("flutter_dart_sdk_version", dartSdkVersion);
        flutterInfo.put("flutter_framework_commit_date", frameworkCommitDate);
        flutterInfo.put("flutter_framework_revision", frameworkRevision);
        flutterInfo.put("flutter_framework_version", frameworkVersion);

        // Register the Flutter info and engine revision to NPTH.
        Npth.addTags(flutterInfo);
        // The same revision is registered under three SDK ids.
        Npth.registerSdk(2180, flutterRevision);
        Npth.registerSdk(3523, flutterRevision);
        Npth.registerSdk(4908, flutterRevision);

        Log.d(TAG, "initializeFlutterInfoForMonitor() ok, flutter_revision: " + flutterRevision);
    }

    @Override
    public void addTags(Map<? extends String, ? extends String> maps) {
        Npth.addTags(maps);
    }

    @Override
    public void dynamicPackageLoadMonitor(String name, int version, long duration, long timestamp, int loadType) {
        JSONObject result = new JSONObject();
        try {
            result.putOpt("timestamp", timestamp);
            result.putOpt("plugin_name", name);
            result.putOpt("version_code", version);
            result.putOpt("status", 30000);
            result.putOpt("duration", duration);
            // putOpt omits a key whose value is null, so a null plugin name leaves plugin_name
            // out; status is always 30000 here.
            result.put("load_type", loadType);

            Log.d("dynamicPackageLoad", result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSONException and sends whichever fields were put before the failure.
        monitorCommonLog("flutter_plugin_monitor", result);
    }

    @Override
    public void ensureNotReachHere(Throwable e, String s) {
        EnsureManager.ensureNotReachHere(e, s);
    }

    @Override
    public void monitorCommonLog(String s, JSONObject jsonObject) {
        // Each monitor method below forwards its arguments unchanged to the matching method of b.
        b.c(s, jsonObject);
    }

    @Override
    public void monitorDuration(String s, JSONObject jsonObject, JSONObject jsonObject1) {
        b.d(s, jsonObject, jsonObject1);
    }

    @Override
    public void monitorEvent(String s, JSONObject jsonObject, JSONObject jsonObject1, JSONObject jsonObject2) {
        b.e(s, jsonObject, jsonObject1, jsonObject2);
    }

    @Override
    public void monitorPerformance(String s, String s1, JSONObject jsonObject, JSONObject jsonObject1, JSONObject jsonObject2) {
        b.f(s, s1, jsonObject, jsonObject1, jsonObject2);
    }

    @Override
    public void monitorStatusAndDuration(String s, int i, JSONObject jsonObject, JSONObject jsonObject1) {
        b.h(s, i, jsonObject, jsonObject1);
    }

    @Override
    public void monitorStatusRate(String s, int i, JSONObject jsonObject) {
        b.i(s, i, jsonObject);
    }

    /**
     * 实现上报接口，会把当前页面的 category 补充到 attributes 中
     *
     * @param attributes 需要上报的属性
     * @param metrics    数值指标
     */
    @Override
    public void reportDartError(String type, Map<String, String> attributes, Map<String, String> metrics, final Calls.RCallBack<Boolean> callBack) {
        try {
            String rName = attributes != null ? attributes.get("flt_page_name") : null;
            // The page comes from the flt_page_name attribute, or from the current top unique page
            // when that attribute is absent or empty.
            JSONObject category = PageLaunchMonitor.getCategory(TextUtils.isEmpty(rName) ? PageLaunchMonitor.currentTopUniquePageName : rName);
            // Only a non-empty category is added. A null attributes map makes put throw, the catch
            // swallows it, and the report still goes out.
            if (category != null && category.length() > 0) {
                attributes.put("flt_category", category.toString());
            }
        } catch (Throwable ignore) {

        }
        // The Npth upload callback is bridged to callBack with the upload success flag.
        Npth.reportDartError(type, attributes, metrics, new i_2() {
            @Override
            public void afterUpload(boolean success) {
                callBack.onResult(success);
            }
        });
    }

    @Override
    public void uploadLog(String scene, final int beginTime, final int endTime, final Calls.RCallBack<Boolean> callBack) {
        a sConfig = ALog.sConfig;
        // Checked on the caller's thread, so a missing ALog config or an empty g() throws
        // VesselRuntimeException before any work is queued.
        if (sConfig == null || TextUtils.isEmpty(sConfig.g())) {
            throw new VesselRuntimeException(ALOG_CONFIG_ERROR);
        }
        // The flush, the one-second sleep and the upload run on AsyncTask's shared thread pool, so
        // uploadLog returns at once.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ALog.flush();
                    ALog.forceLogSharding();
                    Thread.sleep(1000);
                } catch (Exception e) {
                    callBack.onError(e);
                }
                // Times are passed on as given, in seconds (an int cannot hold epoch milliseconds).
                com.bytedance.framwork.core.monitor.a.a(ALog.sConfig.g(), beginTime, endTime, scene, new e() {
                    @Override
                    public void flushAlogDataToFile() {
                    }
                });
                // Reports true once the upload call returns; the upload outcome itself is not
                // passed back.
                callBack.onResult(true);
            }
        });
    }
}
