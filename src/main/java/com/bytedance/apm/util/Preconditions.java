package com.bytedance.apm.util;

import android.text.TextUtils;
import android.util.Log;

public final class Preconditions {
    /**
     * Ensures that a string reference is neither null nor empty, as a convenience method for error
     * checking.
     *
     * @param string      the string to validate
     * @param errorMessage the message for the exception, which will be embedded in another message
     *                    of the form: "`errorMessage` must not be empty".
     * @return the non-null string reference that was validated
     * @throws IllegalArgumentException if {@code string} is null or empty
     */
    public static String checkNotEmpty(String string, String errorMessage) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(errorMessage + " must not be empty");
        }
        return string;
    }

    /**
     * Only logs and returns the input unchanged, so null or empty values pass through.
     */
    public static String warnIfEmpty(String string, String errorMessage) {
        if (TextUtils.isEmpty(string)) {
            Log.w("apm",errorMessage + " is empty, please make sure");
        }
        return string;
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (null == reference) {
            throw new NullPointerException(errorMessage + " must not be null");
        }
        return reference;
    }
}
