/*
 * Reports engine startup timings once the Flutter loader signals that a bundle has run. init
 * registers a listener that starts a report chain unless one is already in progress, guarded by an
 * atomic flag. tryReport reads the native timestamp array; if the UI animator markers are still
 * zero it retries after 5 s and then after 10 s, reporting anyway on the third attempt.
 * sendEngineInitEvent turns each start/end pair into a cost metric plus raw start/end values and
 * sends them as one monitor event.
 */
package com.bytedance.flutter.vessel.monitor.detail;

import com.bytedance.flutter.vessel.monitor.MonitorConstants;
import com.bytedance.flutter.vessel.monitor.VesselMonitor;
import com.bytedance.flutter.vessel.utils.FlutterLoaderUtils;
import com.bytedance.flutter.vessel.utils.ThreadUtil;
import com.bytedance.flutter.vessel.utils.log.VesselLog;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.loader.FlutterLoader;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class EngineLaunchMonitor {
    private static final String TAG = "EngineLaunchMonitor";
    /**
     * Positions in the native timestamp array that tryReport checks; both must be nonzero before
     * it reports without waiting.
     */
    private static final int UI_ANIMATOR_PRE_START_INDEX = 18;
    private static final int UI_ANIMATOR_AFTER_END_INDEX = 23;
    private static final int TRY_REPORT_MAX_TIMES = 2;
    /**
     * Set by the listener and cleared only after a report is sent, so bundle-run callbacks that
     * arrive while a retry is pending are only logged.
     */
    private static final AtomicBoolean sTryReporting = new AtomicBoolean(false);

    public static void init() {
        FlutterLoaderUtils.getFlutterLoader().setOnBundleRunListener(new FlutterLoader.onBundleRunListener() {
            @Override
            public void onBundleRun(long[] data) {
                if(sTryReporting.compareAndSet(false, true)) {
                    tryReport(0);
                } else {
                    VesselLog.i(TAG, "EngineLaunchMonitor is reporting");
                }
            }
        });
    }

    public static void sendEngineInitEvent(long[] timestamps) {
        // The array must hold one start and one end per metric key, laid out as start0, end0,
        // start1, end1 and so on; for three keys it must hold exactly six values.
        if (MonitorConstants.ENGINE_INIT_METRIC_KEYS.length * 2 != timestamps.length) {
            VesselLog.i(TAG, "data size is invalid");
            return;
        }
        JSONObject category = new JSONObject();
        JSONObject metrics = new JSONObject();
        JSONObject extra = new JSONObject();
        JSONObject extraLog = new JSONObject();
        try {
            for(int i = 0; i < MonitorConstants.ENGINE_INIT_METRIC_KEYS.length; i++) {
                // raw values are in microseconds
                long eS = timestamps[i * 2] / 1000;
                long eE = timestamps[i * 2 + 1] / 1000;
                // After the division any raw value under 1000 also becomes zero; such a phase
                // counts as unrecorded and is skipped while the other keys are still reported.
                if(eS == 0 || eE == 0) {
                    VesselLog.i(TAG, "timestamp is invalid: " + MonitorConstants.ENGINE_INIT_METRIC_KEYS[i]);
                    continue;
                }
                long cost = eE - eS;
                // One phase over 10000 ms drops the whole event, not just this key; for example
                // start 1000 and end 12000 give 11000 and nothing is sent.
                if(cost > 10000) {
                    VesselLog.i(TAG, "time cost is to long: " + MonitorConstants.ENGINE_INIT_METRIC_KEYS[i]);
                    return;
                }
                extraLog.put(MonitorConstants.ENGINE_INIT_METRIC_KEYS[i] + "_start", String.valueOf(eS));
                extraLog.put(MonitorConstants.ENGINE_INIT_METRIC_KEYS[i] + "_end", String.valueOf(eE));
                metrics.put(MonitorConstants.ENGINE_INIT_METRIC_KEYS[i], String.valueOf(cost));
            }
            extra.put("flt_extra", extraLog);
            VesselLog.i(TAG, metrics.toString());
            VesselLog.i(TAG, extra.toString());
            VesselMonitor.getInstance().monitorEvent("bd_flutter_monitor_engine_create", category, metrics, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private static void tryReport(int tryTimes) {
        VesselLog.i(TAG, "try report times: " + tryTimes);
        // Fetched again on every attempt so each retry sees the latest native values.
        long[] timestamps = FlutterJNI.nativeGetEngineInitInfo();
        boolean timestampValid = timestamps[UI_ANIMATOR_PRE_START_INDEX] != 0
                && timestamps[UI_ANIMATOR_AFTER_END_INDEX] != 0;
        // tryTimes runs 0, 1, 2, so at most three reads happen and the third one reports even when
        // the markers are still zero.
        if(timestampValid || tryTimes >= TRY_REPORT_MAX_TIMES) {
            sendEngineInitEvent(timestamps);
            // Cleared only after sending, so a later bundle-run callback can start a new chain.
            sTryReporting.set(false);
        } else {
            // First wait is 5000 ms and the second is 10000 ms, so the forced report comes about
            // 15 s after the first attempt.
            long delay = tryTimes == 0 ? 5000 : 10000;
            ThreadUtil.sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tryReport(tryTimes + 1);
                }
            }, delay);
        }
    }
}
