/*
 * Small conversions. parseIntOrDefault returns -2 for null, empty, unparsable or out-of-range text
 * ("7" gives 7, "7a" gives -2), and booleanToInt maps true to 1 and false to 0.
 */
package com.ss.android.pull.util;

import android.text.TextUtils;

public class PullUtils {
    public static int parseIntOrDefault(String value) {
        int result = -2;
        if (TextUtils.isEmpty(value)) {
            return result;
        }
        try {
            result = Integer.parseInt(value);
        } catch (Throwable throwable) {
            //ignore
        }
        return result;
    }


    public static int booleanToInt(boolean b) {
        return b ? 1:0;
    }

}
