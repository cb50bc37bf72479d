// Stand-in for the common utility library (outside code): reads the app's manifest meta-data.
package com.bytedance.common.utility.r;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class a {
    private a() {
    }

    private static Bundle metaData(Context context) {
        try {
            Bundle data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return data == null ? new Bundle() : data;
        } catch (Exception e) {
            return new Bundle();
        }
    }

    /** An int meta-data value, or 0 when missing. */
    public static int a(Context context, String key) {
        Object value = metaData(context).get(key);
        try {
            return value == null ? 0 : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A meta-data value as text, or null when missing. */
    public static String b(Context context, String key) {
        Object value = metaData(context).get(key);
        return value == null ? null : value.toString();
    }
}
