/*
 * Static helpers with no shared state: recursive deletion, reading a file as UTF-8, listing a
 * folder's files as a JSON map, taking a URL's host, reading a map value as text, and checking for
 * an installed package. Failures come back as null, an empty string or false rather than as
 * exceptions.
 */
package com.bytedance.flutter.vessel.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Files, URLs and installed apps.
 */
public class Utils {
    /** Deletes a file, or a folder with all it holds. */
    public static void deletePath(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // A plain file or an unreadable folder lists as null, so the recursion stops there.
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because a folder is deleted only when empty. A failed delete is not
        // reported.
        file.delete();
    }

    /** The text of a file, or null if it can't be read. */
    public static String readFile(String path) {
        try {
            // A missing or unreadable file throws IOException, which gives null.
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The files of a folder, each name mapped to its path; null if it is no folder. */
    public static JSONObject getFilesMap(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return null;
        }
        JSONObject map = new JSONObject();
        try {
            for (File file : files) {
                // Only plain files are listed; subfolders are skipped, not searched.
                if (file.isFile()) {
                    map.put(file.getName(), file.getAbsolutePath());
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return map;
    }

    /** The host of a URL, e.g. "upload.example.com" for "https://upload.example.com/a". */
    public static String getDomainFromUrl(String url) {
        if (url == null) {
            return null;
        }
        // Text without a scheme, such as "example.com/a", parses as a relative URI whose host is
        // null.
        return Uri.parse(url).getHost();
    }

    /** The map's value under the key as text, or "" when it has none. */
    public static String getSafeStringFromMap(String key, Map map) {
        Object value = map == null ? null : map.get(key);
        // Non-text values go through String.valueOf, so 42 becomes "42". A null map also gives "".
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // On newer Android versions, packages hidden by package visibility rules also throw
            // NameNotFoundException, so they read as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
