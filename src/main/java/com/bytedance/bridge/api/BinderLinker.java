/*
 * Single-method contract through which an implementer receives an IBinder via linkBinder.
 */
package com.bytedance.bridge.api;

import android.os.IBinder;

public interface BinderLinker {
    void linkBinder(IBinder binder);
}
