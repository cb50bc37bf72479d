/*
 * Presents an object as an AndroidX Lifecycle by casting it once in the constructor, then forwards
 * observer registration, removal and state queries to it.
 */
package com.bytedance.flutter.vessel.support;

import androidx.annotation.MainThread;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

public class LifecycleWrapper extends Lifecycle {
    Lifecycle lifecycle;

    public LifecycleWrapper(Object lifecycle) {
        // The cast fails with ClassCastException at construction if the argument is not a
        // Lifecycle.
        this.lifecycle = (Lifecycle) lifecycle;
    }

    @Override
    @MainThread
    public void addObserver(@NonNull LifecycleObserver observer) {
        lifecycle.addObserver(observer);
    }

    @Override
    @MainThread
    public void removeObserver(@NonNull LifecycleObserver observer) {
        lifecycle.removeObserver(observer);
    }

    @Override
    @MainThread
    public Lifecycle.State getCurrentState() {
        return lifecycle.getCurrentState();
    }
}
