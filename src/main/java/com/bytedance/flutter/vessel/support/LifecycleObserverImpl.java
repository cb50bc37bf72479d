/*
 * Declares one method for each lifecycle event plus onAny. Extending the androidx
 * LifecycleObserver lets an implementation also be typed as an androidx observer.
 */
package com.bytedance.flutter.vessel.support;

import androidx.lifecycle.LifecycleObserver;

/**
 * What an observer of a page's lifecycle does at each event; LifecycleObserverWrapper hands the
 * androidx lifecycle's events to it.
 */
public interface LifecycleObserverImpl extends LifecycleObserver {
    void onAny();

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
