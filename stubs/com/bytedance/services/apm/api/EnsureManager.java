// Stand-in for the APM service API (outside code): reports states the code should never reach, to
// the log (there is no APM server). EnsureManager.Service is the same as the IEnsure service.
package com.bytedance.services.apm.api;

import android.util.Log;

public final class EnsureManager {
    private static final String TAG = "EnsureManager";

    private EnsureManager() {
    }

    public static void ensureNotReachHere(Throwable throwable, String message) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    public static void ensureNotReachHere(Throwable throwable) {
        Log.e(TAG, "not reach here", throwable);
    }

    public static void ensureNotReachHere(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static final class Service implements IEnsure {
        @Override
        public void ensureNotReachHere(String message) {
            EnsureManager.ensureNotReachHere(message);
        }

        @Override
        public void ensureNotReachHere(Throwable throwable) {
            EnsureManager.ensureNotReachHere(throwable);
        }

        @Override
        public void ensureNotReachHere(Throwable throwable, String message) {
            EnsureManager.ensureNotReachHere(throwable, message);
        }
    }
}
