/*
 * Sets up and starts the APM agent. init hands the agent a fixed init config. start then waits for
 * the device-id callback in the main process before calling startMonitor, while other processes
 * call it at once. startMonitor moves itself off the main looper and builds the start config from
 * a header JSON, app config values and string-array URL resources. It also attaches a
 * MonitorCommonParams, which recomputes common params and user id on each call, and then starts
 * the agent. The class keeps no state of its own.
 */
package com.bytedance.ep.imagemonitor;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.apm.ApmAgent;
import com.bytedance.apm.config.ApmInitConfig;
import com.bytedance.apm.config.ApmStartConfig;
import com.bytedance.apm.launch.config.LaunchConfigBuilder;
import com.bytedance.apm.util.debug.DebugSwitch;
import com.bytedance.ep.analytics.AppLogDebug;
import com.bytedance.ep.appconfig.AppConfig;
import com.bytedance.ep.init.ArrayResources;
import com.bytedance.ep.shell.ShellHolder;
import com.bytedance.ep.logservice.AppLogService;
import com.bytedance.ep.logservice.config.DeviceIdReadyCallback;
import com.bytedance.ep.logservice.service.AppLogApi;
import com.bytedance.ep.utils.CancelableTaskManager;
import com.bytedance.ep.utils.TtProperties;
import com.bytedance.ep.utils.log.Logger;
import com.ss.android.common.applog.AppLogParams;
import com.ss.android.common.applog.HeaderHolder;
import com.ss.android.common.util.ProcessUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import i.network.apm.NetImpl;

import org.json.JSONObject;

public class MonitorInitializer {

    /**
     * Prefers the header copy from HeaderHolder. In the main process a missing header is polled up
     * to 4 more times, 100 ms apart, so the caller can block for about 400 ms. If it is still
     * null, a header is rebuilt from the AppLog common params, or from AppLogParams when the
     * service is absent.
     */
    private static JSONObject buildHeaderJson(Context context) {
        boolean mainProc = ProcessUtils.isMainProcess(context);

        JSONObject headerJsonObject = HeaderHolder.getHeaderCopy();
        if (headerJsonObject == null && mainProc) {
            int sleepTime = 0;
            while (headerJsonObject == null && sleepTime < 4) {
                try {
                    // An interrupt is swallowed and still counts as one of the 4 tries.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    //ignore
                }
                headerJsonObject = HeaderHolder.getHeaderCopy();
                sleepTime++;
            }
        }
        if (headerJsonObject == null) {
            Map<String, String> headerMap = new HashMap<>();
            AppLogApi appLogApi = AppLogService.getApi();
            if (null != appLogApi) {
                appLogApi.addHeaders(headerMap, false);
            } else {
                AppLogParams.putCommonParams(headerMap, false);
            }
            // Copies selected params under different key names: "ac" becomes "access",
            // "device_type" becomes "device_model", "version_name" becomes "app_version" and "dpi"
            // becomes "density_dpi". A key missing from the map is put with a null value, which
            // JSONObject treats as removing it.
            headerJsonObject = new JSONObject();
            try {
                headerJsonObject.put("manifest_version_code", headerMap.get("manifest_version_code"));
                headerJsonObject.put("access", headerMap.get("ac"));
                headerJsonObject.put("os_version", headerMap.get("os_version"));
                headerJsonObject.put("channel", headerMap.get("channel"));
                headerJsonObject.put("version_code", headerMap.get("version_code"));
                headerJsonObject.put("device_model", headerMap.get("device_type"));
                headerJsonObject.put("language", headerMap.get("language"));
                headerJsonObject.put("resolution", headerMap.get("resolution"));
                headerJsonObject.put("update_version_code", headerMap.get("update_version_code"));
                headerJsonObject.put("app_version", headerMap.get("version_name"));
                headerJsonObject.put("os_api", headerMap.get("os_api"));
                headerJsonObject.put("device_brand", headerMap.get("device_brand"));
                headerJsonObject.put("os", headerMap.get("device_platform"));
                headerJsonObject.put("density_dpi", headerMap.get("dpi"));
                headerJsonObject.put("aid", headerMap.get("aid"));
            } catch (Exception e) {
                //ignore
            }
            // A missing channel therefore reads as "" here. The channel then falls back to the
            // property read through TtProperties, or to "unknown" when that property is unset.
            if (TextUtils.isEmpty(headerJsonObject.optString("channel"))) {
                try {
                    headerJsonObject.put("channel", TtProperties.inst(context).getString("meta_umeng_channel", "unknown"));
                } catch (Exception e) {
                    //ignore
                }
            }
        }
        return headerJsonObject;
    }

    /**
     * A null context is only logged and nothing is initialised; otherwise the config built below
     * goes to ApmAgent.init.
     */
    public static void init(Context context) {
        if (context == null) {
            Logger.e("MonitorInitializer", "monitor init failed context is null");
            return;
        }
        ApmInitConfig.Builder configBuilder = ApmInitConfig.builder();
        configBuilder.setBufferCount(1000);
        configBuilder.setBlockDetectEnabled(true);
        configBuilder.setReportMode(1);
        configBuilder.setReportInterval(30 * 1000);
        configBuilder.setTrafficMonitorEnabled(true);
        LaunchConfigBuilder bootConfig = new LaunchConfigBuilder();
        bootConfig.enableTrace();
        bootConfig.enableReport();
        bootConfig.setMaxDuration(10 * 1000);
        configBuilder.setLaunchConfig(bootConfig.build());
        configBuilder.setDelayTime(1000L);

        ApmAgent.getInstance().init(context, configBuilder.build());
    }

    /**
     * Returns early with an error log when the context or the AppLog service is missing. In the
     * main process startMonitor is deferred to the device-id-ready callback, so setDeviceId reads
     * an id that is ready. Other processes start at once with whatever getDeviceId returns.
     */
    public static void start(final Context context) {
        if (context == null) {
            Logger.e("MonitorInitializer", "monitor start failed context is null");
            return;
        }
        AppLogApi appLogApi = AppLogService.getApi();
        if (appLogApi == null) {
            Logger.e("MonitorInitializer", "monitor start failed AppLogService is null");
            return;
        }

        boolean mainProcess = ProcessUtils.isMainProcess(context);
        if (mainProcess) {
            AppLogService.getApi().addDeviceIdCallback(new DeviceIdReadyCallback() {
                @Override
                public void onReady() {
                    startMonitor(context);
                }
            });
        } else {
            startMonitor(context);
        }
    }

    private static void startMonitor(final Context context) {
        // On the main thread the work is resubmitted to CancelableTaskManager and this call
        // returns. The task re-enters startMonitor, so the header build, which may sleep, runs on
        // that task's thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            CancelableTaskManager.inst().commit(new Runnable() {
                @Override
                public void run() {
                    startMonitor(context);
                }
            });
            return;
        }
        ApmStartConfig.Builder builder = ApmStartConfig.builder();
        builder.setHeader(buildHeaderJson(context));
        builder.setAid(AppConfig.getId());
        builder.setDeviceId(AppLogService.getApi().getDeviceId());
        builder.setUpdateVersionCode(String.valueOf(AppConfig.getUpdateVersionCode()));
        builder.setVersionName(AppConfig.getPackageVersionName());
        builder.setDynamicParams(new MonitorCommonParams());
        builder.setLogSendEnabled(true);
        builder.setBlockEnabled(true);
        builder.setNetClient(new NetImpl());
        builder.setBatteryEnabled(true);
        builder.setDelayMs(2500);
        builder.setTrafficEnabled(true);
        builder.setFpsEnabled(true);

        if (ShellHolder.isDebugMode()) {
            builder.setDebugMode(true);
        }

        // A missing array resource or any other failure is reported through AppLogDebug, and start
        // still proceeds. An empty array leaves the builder's URL list unset rather than empty.
        try {
            ArrayList<String> configUrl = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(ArrayResources.configUrls)));
            if (configUrl.size() > 0) {
                builder.setConfigUrls(configUrl);
            }
            ArrayList<String> atlasUrl = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(ArrayResources.atlasUrls)));
            if (atlasUrl.size() > 0) {
                builder.setAtlasUrls(atlasUrl);
            }
        } catch (Exception e) {
            AppLogDebug.sendDebugInfo("MonitorInitializer", "startMonitor configUrl error", e);
        }
        DebugSwitch.setEnabled(true);
        ApmAgent.getInstance().start(builder.build());
    }

    /**
     * Gives the agent values computed at call time rather than captured at start.
     */
    private static class MonitorCommonParams implements com.bytedance.apm.core.DynamicParams {

        @Override
        public Map<String, String> getCommonParams() {
            // Builds a new map on each call, filled with the true flag, unlike the false flag used
            // for the start header.
            HashMap<String, String> commonParams = new HashMap<>();
            AppLogApi appLogApi = AppLogService.getApi();
            if (appLogApi != null) {
                appLogApi.addHeaders(commonParams, true);
            } else {
                AppLogParams.putCommonParams(commonParams, true);
            }
            return commonParams;
        }

        @Override
        public long getUid() {
            if (AppLogService.getApi() != null) {
                try {
                    return Long.parseLong(AppLogService.getApi().getUserId());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return 0L;
        }

        @Override
        public String getSessionId() {
            // No session id is supplied.
            return null;
        }
    }
}
