/*
 * Helpers for grant checks and dialog text. Permission strings map to category string resources so
 * dialogs can name the affected groups. Grant state comes from a PermissionChecker installed in a
 * static initializer, and the rationale check wraps the core utility with a special case for a
 * lone APN permission.
 */
package com.ss.android.permission;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ss.android.permission.checker.DefaultPermissionChecker;
import com.ss.android.permission.checker.PermissionChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtils {

    public static void setRationaleShowing(boolean isRationaleShowing) {
    }

    private static PermissionChecker checker;

    /**
     * Several permissions share one category id, for example both calendar permissions map to
     * StringIds.calendar, so names are deduplicated by id.
     */
    private static final Map<String, Integer> permissionMessageIds = new HashMap<>();

    static {
        permissionMessageIds.put("android.permission.READ_CALENDAR", StringIds.calendar);
        permissionMessageIds.put("android.permission.WRITE_CALENDAR", StringIds.calendar);
        permissionMessageIds.put("android.permission.CAMERA", StringIds.camera);
        permissionMessageIds.put("android.permission.READ_CONTACTS", StringIds.contacts);
        permissionMessageIds.put("android.permission.WRITE_CONTACTS", StringIds.contacts);
        permissionMessageIds.put("android.permission.GET_ACCOUNTS", StringIds.contacts);
        permissionMessageIds.put("android.permission.ACCESS_COARSE_LOCATION", StringIds.location);
        permissionMessageIds.put("android.permission.ACCESS_FINE_LOCATION", StringIds.location);
        permissionMessageIds.put("android.permission.RECORD_AUDIO", StringIds.microphone);
        permissionMessageIds.put("android.permission.READ_PHONE_STATE", StringIds.phoneState);
        permissionMessageIds.put("android.permission.READ_PHONE_NUMBERS", StringIds.phoneState);
        permissionMessageIds.put("android.permission.CALL_PHONE", StringIds.phone);
        permissionMessageIds.put("android.permission.READ_CALL_LOG", StringIds.callLog);
        permissionMessageIds.put("android.permission.WRITE_CALL_LOG", StringIds.callLog);
        permissionMessageIds.put("com.android.voicemail.permission.ADD_VOICEMAIL", StringIds.phone);
        permissionMessageIds.put("android.permission.USE_SIP", StringIds.phone);
        permissionMessageIds.put("android.permission.PROCESS_OUTGOING_CALLS", StringIds.phone);
        permissionMessageIds.put("android.permission.BODY_SENSORS", StringIds.sensors);
        permissionMessageIds.put("android.permission.SEND_SMS", StringIds.sms);
        permissionMessageIds.put("android.permission.RECEIVE_SMS", StringIds.sms);
        permissionMessageIds.put("android.permission.READ_SMS", StringIds.sms);
        permissionMessageIds.put("android.permission.RECEIVE_WAP_PUSH", StringIds.sms);
        permissionMessageIds.put("android.permission.RECEIVE_MMS", StringIds.sms);
        permissionMessageIds.put("android.permission.READ_EXTERNAL_STORAGE", StringIds.storage);
        permissionMessageIds.put("android.permission.WRITE_EXTERNAL_STORAGE", StringIds.storage);
    }

    static {
        // Installed when the class loads, before any grant check can use it.
        checker = new DefaultPermissionChecker();
    }

    /**
     * Collects ids in first-seen order, skipping unmapped permissions and repeated ids, then joins
     * their strings with ", ". For example, READ_CONTACTS, CAMERA, GET_ACCOUNTS gives the contacts
     * label followed by the camera label, and input with no mapped permission gives an empty
     * string; permissions must be non-null.
     */
    public static String getPermissionNames(Context context, @NonNull String... permissions) {
        final List<Integer> ids = new ArrayList<>();
        for (String permission : permissions) {
            if (permissionMessageIds.containsKey(permission)) {
                Integer id = permissionMessageIds.get(permission);
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }

        StringBuilder sb = new StringBuilder();
        for (Integer id : ids) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(context.getString(id));
        }
        return sb.toString();
    }

    /**
     * Each permission is checked on its own, so the result keeps input order and any repeats, and
     * a null context makes every check pass and yields an empty list.
     */
    public static List<String> getDeniedPermissions(Context context, @NonNull String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String perm : permissions) {
            if (!isGranted(context, perm)) {
                deniedPermissions.add(perm);
            }
        }
        return deniedPermissions;
    }

    public static boolean isGranted(@NonNull Context context, @NonNull String... permissions) {
        // Missing input counts as granted, which callers treat as nothing left to ask.
        if (context == null || permissions == null) {
            return true;
        }
        return checker.hasPermissions(context, permissions);
    }


    /**
     * A lone APN permission never asks for rationale, so callers never take the rationale branch
     * for it.
     */
    public static boolean shouldShowRationale(Activity activity, @NonNull String... permissions) {
        if (permissions == null
                || permissions.length == 1 && com.ss.android.permission.core.util.PermissionUtils.isApnPermission(permissions[0])) {
            return false;
        }
        return com.ss.android.permission.core.util.PermissionUtils.shouldShowRationale(activity, permissions);
    }


}
