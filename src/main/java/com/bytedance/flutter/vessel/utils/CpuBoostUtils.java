/*
 * Forwards CPU boost calls to one listener held in a static field; until a listener is set,
 * initialize and tryBoost do nothing. setJatoListener is an instance method but writes that shared
 * static field, so any instance replaces the listener for every caller.
 */
package com.bytedance.flutter.vessel.utils;

import android.content.Context;

public final class CpuBoostUtils {
    private static JatoListener jatoListener;

    public static void initialize(Context context) {
        if (jatoListener != null) {
            jatoListener.initialize(context);
        }
    }

    public static void tryBoost() {
        if (jatoListener != null) {
            jatoListener.tryBoost();
        }
    }

    public void setJatoListener(JatoListener jatoListener) {
        CpuBoostUtils.jatoListener = jatoListener;
    }

    public interface JatoListener {
        void initialize(final Context context);

        void tryBoost();
    }
}
