// Stand-in for the router SDK (outside code): wraps an activity's intent once so that reading its
// extras never throws on a bad parcel.
package com.bytedance.router;

import android.content.Intent;
import android.os.Bundle;

public final class RouterIntentHelper {
    private RouterIntentHelper() {
    }

    public static boolean isWrapped(Intent intent) {
        return intent instanceof SafeIntent;
    }

    public static Intent wrap(Intent intent) {
        return isWrapped(intent) ? intent : new SafeIntent(intent);
    }

    private static final class SafeIntent extends Intent {
        SafeIntent(Intent source) {
            super(source);
        }

        @Override
        public Bundle getExtras() {
            try {
                return super.getExtras();
            } catch (RuntimeException e) {
                return null;
            }
        }
    }
}
