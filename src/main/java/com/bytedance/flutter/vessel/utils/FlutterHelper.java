/*
 * Flutter host helpers that work from the VesselManager context. They register generated plugins
 * by reflection and read engine facts from the app's assets. They also decide whether debug mode
 * applies by checking for override files in four directories, which deleteDebugFiles removes.
 * isFlutterDebugModeEnable combines a shared preference, the test channel flag and
 * isDebugFileValid. Most failures are logged or printed and turned into a default value instead of
 * being thrown.
 */
package com.bytedance.flutter.vessel.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.bytedance.flutter.vessel.VesselEnvironment;
import com.bytedance.flutter.vessel.VesselManager;
import com.bytedance.flutter.vessel.utils.log.VesselLog;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.util.PathUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterHelper {
    public static Map<String, Long> traceMap = new HashMap<>();

    /**
     * Calls registerWith(FlutterEngine, PluginRegistry) on the generated registrant by reflection,
     * so this code has no compile-time link to it. A missing class, a missing method or an
     * exception inside registration is only logged.
     */
    public static void callGeneratedPluginRegistrant(FlutterEngine engine, PluginRegistry registry) {
        try {
            Class<?> GeneratedPluginRegistrant = Class.forName("io.flutter.plugins.GeneratedPluginRegistrant");
            Method registerWith = GeneratedPluginRegistrant.getMethod("registerWith", FlutterEngine.class, PluginRegistry.class);
            registerWith.invoke(null, engine, registry);
        } catch (Exception e) {
            VesselLog.i("", e.toString());
        }
    }

    /**
     * Same reflective call for the overload that takes only a PluginRegistry.
     */
    public static void callGeneratedPluginRegistrant(PluginRegistry registry) {
        try {
            Class<?> GeneratedPluginRegistrant = Class.forName("io.flutter.plugins.GeneratedPluginRegistrant");
            Method registerWith = GeneratedPluginRegistrant.getMethod("registerWith", PluginRegistry.class);
            registerWith.invoke(null, registry);
        } catch (Exception e) {
            VesselLog.i("", e.toString());
        }
    }

    /**
     * Removes the same four locations that isDebugFileValid inspects. If the external files
     * directory is null, nothing is deleted, not even the internal ones.
     */
    public static void deleteDebugFiles(Context context) {

        File debugFile = context.getExternalFilesDir(null);
        if (debugFile == null) {
            Toast.makeText(context, "删除失败：getExternalFilesDir==null", Toast.LENGTH_SHORT).show();
            return;
        }
        Utils.deletePath(debugFile.getAbsolutePath() + File.separator + "flutter_debug");
        Utils.deletePath(debugFile.getAbsolutePath() + File.separator + "flutter_dynamic");
        Utils.deletePath(context.getDir("flutter_libs", Context.MODE_PRIVATE).getAbsolutePath());
        Utils.deletePath(context.getFilesDir() + File.separator + ".flutter_copied");
        Toast.makeText(context, "已删除，重启后生效", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the first line of the bundled flutter_version asset, or an empty string when it
     * cannot be opened or read.
     */
    public static String getEngineRevision() {
        AssetManager assets = VesselManager.getInstance().getContext().getAssets();
        try {
            InputStream is = assets.open("flutter_assets/flutter_version");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String revision = reader.readLine();
            reader.close();
            return revision;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static ComponentName getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the most recent task and returns its top activity, or null when the list
        // is null or empty.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() != 0) {
            return runningTaskInfos.get(0).topActivity;
        } else {
            return null;
        }
    }

    /**
     * True as soon as any of four directories exists and lists at least one entry. The order is:
     * debug assets, debug libs, dynamic assets, copied dynamic libs. Also false when the external
     * files directory is unavailable.
     */
    private static boolean isDebugFileValid() {
        File debugFile = VesselManager.getInstance().getContext().getExternalFilesDir(null);
        if (debugFile == null) {
            return false;
        }
        File debugFlutterAssets = new File(debugFile.getAbsolutePath() + File.separator + "flutter_debug");
        File debugFlutterLibs = VesselManager.getInstance().getContext().getDir("flutter_libs", Context.MODE_PRIVATE);
        if (debugFlutterAssets.exists()) {
            String[] list = debugFlutterAssets.list();
            if (list != null && list.length > 0) {
                return true;
            }
        }
        if (debugFlutterLibs.exists()) {
            String[] list = debugFlutterLibs.list();
            if (list != null && list.length > 0) {
                return true;
            }
        }


        File dynamicFlutterAssets = new File(debugFile.getAbsolutePath() + File.separator + "flutter_dynamic");
        File dynamicFlutterLibs = new File(VesselManager.getInstance().getContext().getFilesDir() + File.separator + ".flutter_copied");
        if (dynamicFlutterAssets.exists()) {
            String[] list = dynamicFlutterAssets.list();
            if (list != null && list.length > 0) {
                return true;
            }
        }
        if (dynamicFlutterLibs.exists()) {
            String[] list = dynamicFlutterLibs.list();
            if (list != null && list.length > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * The answer rests only on whether host_manifest.json can be opened from the assets.
     */
    public static boolean isDynamicEngine() {
        AssetManager assets = VesselManager.getInstance().getContext().getAssets();
        try {
            assets.open("flutter_assets/host_manifest.json");
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    public static boolean isFlutterDebugModeEnable() {
        SharedPreferences config = VesselManager.getInstance().getContext().getSharedPreferences("flutter_config", Context.MODE_PRIVATE);
        // The preference defaults to true, so on a test channel debug mode is on unless someone
        // turns it off. It is then turned back off when no override files exist, so the files
        // inside the apk are used.
        boolean isDebugModeEnable = config.getBoolean("flutter_debug_enable", true);
        boolean debugMode = isDebugModeEnable && VesselEnvironment.isTestChannel();
        if (debugMode) {
            if (!isDebugFileValid()) {
                Log.e("DebugMode", "Debug File invalid, still use file the file in the apk");
                debugMode = false;
            }
        }
        return debugMode;
    }

    /**
     * Inverted test: the engine counts as precompiled when kernel_blob.bin cannot be opened, and
     * any IOException counts as absent.
     */
    public static boolean isPrecompiledEngine() {
        AssetManager assets = VesselManager.getInstance().getContext().getAssets();
        try {
            assets.open("flutter_assets/kernel_blob.bin");
        } catch (IOException e) {
            return true;
        }
        return false;
    }

    public static void resetFlutterAssetsTimestamp() {
        try {
            PackageInfo packageInfo = VesselManager.getInstance().getContext().getPackageManager().getPackageInfo(VesselManager.getInstance().getContext().getPackageName(), 0);
            if (packageInfo != null) {
                // Marker name built from the package's version data, e.g. versionCode 12 and
                // lastUpdateTime 1000 give "res_timestamp-12-1000". Deleting it means the next
                // check for this marker in the data directory finds it missing.
                String assetFileName = "res_timestamp-" + packageInfo.versionCode + "-" + packageInfo.lastUpdateTime;
                File internalDirectory = new File(PathUtils.getDataDirectory(VesselManager.getInstance().getContext()));
                File assetFileSaved = new File(internalDirectory + File.separator + assetFileName);
                assetFileSaved.delete();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void updateDisplayMode(Activity activity) {
        if (activity == null) {
            return;
        }
        // Runs only on API 23 and above. It does nothing when the display reports one mode or
        // none. Otherwise it pins the window's preferred mode to the current display mode, and
        // writes the attributes only when they differ.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Display.Mode[] modes = display.getSupportedModes();
            if (modes == null || modes.length <= 1) {
                return;
            }
            Display.Mode mode = display.getMode();
            WindowManager.LayoutParams params = window.getAttributes();
            if (mode != null && params.preferredDisplayModeId != mode.getModeId()) {
                params.preferredDisplayModeId = mode.getModeId();
                window.setAttributes(params);
            }
        }
    }
}
