// Stand-in for the ies uikit library (outside code): an activity whose lifecycle others can follow.
package com.bytedance.ies.uikit.base;

public interface LifecycleObservableActivity {
    void registerLifecycleCallback(ActivityLifecycleCallback callback);

    void unregisterLifecycleCallback(ActivityLifecycleCallback callback);
}
