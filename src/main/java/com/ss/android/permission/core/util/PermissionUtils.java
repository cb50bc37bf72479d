/*
 * Static helpers for permission checks and for intents that open settings screens. The
 * get...Intent methods build intents for the app-details, application-settings, write-settings and
 * per-manufacturer screens, the last one taken from the ManufacturerIntentProvider singleton. Each
 * canOpen... method passes one of these intents to canResolveIntent, which asks the package
 * manager whether a single permitted activity would handle it. The permission helpers scan a
 * varargs list of names for denied ones, for the APN-settings permission, or for any that needs a
 * rationale. The class keeps no state, so the calls may come in any order.
 */
package com.ss.android.permission.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.ss.android.permission.intent.ManufacturerIntentProvider;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {
    public static boolean canOpenAppDetails(Context context) {
        return canResolveIntent(context, getAppDetailsIntent(context));
    }

    public static boolean canOpenAppSettings(Context context) {
        return canResolveIntent(context, getAppSettingsIntent(context));
    }

    public static boolean canOpenManufacturerSettings(Context context) {
        return canResolveIntent(context, getManufacturerIntent(context));
    }

    public static boolean canOpenWriteSettings(Context context) {
        return canResolveIntent(context, getWriteSettingsIntent(context));
    }

    /**
     * True only when the manufacturer, app-details and app-settings intents all fail to resolve;
     * the write-settings screen is not considered.
     */
    public static boolean cannotOpenAnySettings(Context context) {
        return !canOpenManufacturerSettings(context) && !canOpenAppDetails(context) && !canOpenAppSettings(context);
    }

    public static Intent getAppDetailsIntent(Context context) {
        return new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.getPackageName()));
    }

    public static Intent getManufacturerIntent(Context context) {
        return ManufacturerIntentProvider.getInstance().getIntent(context);
    }

    /**
     * Returns a new list that holds, in input order, each name for which isGranted returns false;
     * an empty input gives an empty list.
     */
    public static List<String> getDeniedPermissions(@NonNull Context context, @NonNull String... permissions) {
        ArrayList denied = new ArrayList();
        for (String permission : permissions) {
            // Fully qualified because this class has the same simple name.
            if (!com.ss.android.permission.PermissionUtils.isGranted(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static Intent getAppSettingsIntent(Context context) {
        // The context is unused; the action alone selects the screen.
        return new Intent("android.settings.APPLICATION_SETTINGS");
    }

    public static Intent getWriteSettingsIntent(Context context) {
        return new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + context.getPackageName()));
    }

    /**
     * Stops at the first APN-settings name; an empty list gives false.
     */
    public static boolean hasApnPermission(@NonNull String... permissions) {
        for (String permission : permissions) {
            if (isApnPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits matching to activities that accept the default category, which
        // startActivity requires for implicit intents; null means nothing matched.
        ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveActivity == null) {
            return false;
        }
        ActivityInfo activityInfo = resolveActivity.activityInfo;
        // A resolver activity, which the system returns when several activities match, stands for
        // a chooser rather than the target screen, so it counts as not openable.
        if (activityInfo == null || activityInfo.name.toLowerCase().contains("resolver")) {
            return false;
        }
        String requiredPermission = resolveActivity.activityInfo.permission;
        // An activity without a required permission is always allowed.
        if (TextUtils.isEmpty(requiredPermission) || context.checkCallingOrSelfPermission(requiredPermission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public static boolean isApnPermission(@NonNull String permission) {
        return !TextUtils.isEmpty(permission) && permission.equals("android.permission.WRITE_APN_SETTINGS");
    }

    /**
     * True as soon as any name needs a rationale; an empty list gives false.
     */
    public static boolean shouldShowRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
