/*
 * Every public getter goes through a single VersionInfoCache, which reads and parses the asset on
 * first use and keeps the result. The VesselManager context must be set before the first call.
 * Otherwise an IllegalStateException is thrown and nothing is cached, so a later call tries again.
 * getFlutterEngineTag is an alias for the channel.
 */
package com.bytedance.flutter.vessel.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.bytedance.flutter.vessel.VesselManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility methods exposing versions of the Flutter framework and engine,
 * read from flutter_assets/flutter_version_detail.json.
 */
public class FlutterVersion {
    private static final String TAG = "FlutterVersion";

    /**
     * Get a String indicating the channel currently being tracked
     */
    public static String getFlutterChannel() {
        return VersionInfoCache.getInstance().getFlutterVersion().channel;
    }

    /**
     * Get the revision of the current engine.
     */
    public static String getEngineRevision() {
        return VersionInfoCache.getInstance().getFlutterVersion().engineRevision;
    }

    /**
     * Returns the string that's used as the tag for the Flutter engine.
     */
    public static String getFlutterEngineTag() {
        // The engine tag is the channel value, not the engine revision.
        return getFlutterChannel();
    }

    /**
     * Get the revision of the current framework
     */
    public static String getFrameworkRevision() {
        return VersionInfoCache.getInstance().getFlutterVersion().frameworkRevision;
    }

    /**
     * Get the date of the last Flutter framework commit
     */
    public static String getFrameworkCommitDate() {
        return VersionInfoCache.getInstance().getFlutterVersion().frameworkCommitDate;
    }

    /**
     * Get the human-readable version string associated with the current framework
     */
    public static String getFrameworkVersion() {
        return VersionInfoCache.getInstance().getFlutterVersion().frameworkVersion;
    }

    /**
     * Get the dart sdk version of the current branch
     */
    public static String getDartSdkVersion() {
        return VersionInfoCache.getInstance().getFlutterVersion().dartSdkVersion;
    }

    /**
     * Get the full version info dumps as string
     */
    public static String getFlutterVersionInfoString() {
        return VersionInfoCache.getInstance().getFlutterVersion().toString();
    }

    private static class VersionInfoCache {
        /**
         * The holder is created when the class loads; only the version data inside it is loaded
         * lazily.
         */
        private static final VersionInfoCache info = new VersionInfoCache();
        private VersionInfo cachedInfo;

        /**
         * Joins the asset's lines with no separator between them. Returns an empty string when the
         * asset cannot be opened or read.
         */
        private static String getAssetsContent() {
            Context context = VesselManager.getInstance().getContext();
            if (context == null) {
                throw new IllegalStateException("Ensure VesselManager.getInstance().getContext() not null before getFlutterVersion()");
            }
            AssetManager assets = context.getAssets();
            try {
                StringBuilder builder = new StringBuilder();
                InputStream is = assets.open("flutter_assets/flutter_version_detail.json");
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                reader.close();
                is.close();
                return builder.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }

        private static VersionInfoCache getInstance() {
            return info;
        }

        /**
         * Synchronized, so concurrent first callers parse only once. A failed read is cached too:
         * the empty string makes JSONObject throw, fromJson catches it, and the resulting all-null
         * VersionInfo is kept for the rest of the process.
         */
        public synchronized VersionInfo getFlutterVersion() {
            if (cachedInfo == null) {
                cachedInfo = VersionInfo.fromJson(getAssetsContent());
            }
            return cachedInfo;
        }
    }

    private static class VersionInfo {
        String frameworkVersion;
        String channel;
        String frameworkRevision;
        String frameworkCommitDate;
        String engineRevision;
        String dartSdkVersion;

        /**
         * optString gives "" for a missing key, so fields are null only when the whole parse
         * fails. Example: {"channel":"stable"} yields channel "stable" and "" for the other five.
         */
        public static VersionInfo fromJson(String json) {
            VersionInfo versionInfo = new VersionInfo();
            try {
                JSONObject jsonObject = new JSONObject(json);
                versionInfo.frameworkVersion = jsonObject.optString("frameworkVersion");
                versionInfo.channel = jsonObject.optString("channel");
                versionInfo.frameworkRevision = jsonObject.optString("frameworkRevision");
                versionInfo.frameworkCommitDate = jsonObject.optString("frameworkCommitDate");
                versionInfo.engineRevision = jsonObject.optString("engineRevision");
                versionInfo.dartSdkVersion = jsonObject.optString("dartSdkVersion");
            } catch (JSONException e) {
                Log.e(TAG, "cannot parse json", e);
            }
            return versionInfo;
        }

        @Override
        public String toString() {
            // Backs getFlutterVersionInfoString; fields left null print as 'null'.
            return "VersionInfo{" +
                    "frameworkVersion='" + frameworkVersion + '\'' +
                    ", channel='" + channel + '\'' +
                    ", frameworkRevision='" + frameworkRevision + '\'' +
                    ", frameworkCommitDate='" + frameworkCommitDate + '\'' +
                    ", engineRevision='" + engineRevision + '\'' +
                    ", dartSdkVersion='" + dartSdkVersion + '\'' +
                    '}';
        }
    }
}
