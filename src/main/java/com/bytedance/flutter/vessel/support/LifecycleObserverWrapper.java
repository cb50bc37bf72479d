/*
 * Adapts a LifecycleObserverImpl to AndroidX annotation-based lifecycle callbacks. Each method
 * carries one Lifecycle.Event and forwards to the same-named method of the wrapped object, so a
 * lifecycle owner that registers this wrapper drives the delegate.
 */
package com.bytedance.flutter.vessel.support;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

public class LifecycleObserverWrapper implements LifecycleObserverImpl {

    /**
     * Receives every forwarded event; nothing checks it for null, so it must be set before any
     * event arrives.
     */
    LifecycleObserverImpl observerImpl;

    public LifecycleObserverWrapper(LifecycleObserverImpl observerImpl) {
        this.observerImpl = observerImpl;
    }


    /**
     * ON_ANY fires for every event, so the delegate gets onAny in addition to each specific
     * callback.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    @Override
    public void onAny() {
        observerImpl.onAny();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    @Override
    public void onCreate() {
        observerImpl.onCreate();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void onDestroy() {
        observerImpl.onDestroy();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Override
    public void onPause() {
        observerImpl.onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Override
    public void onResume() {
        observerImpl.onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @Override
    public void onStart() {
        observerImpl.onStart();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void onStop() {
        observerImpl.onStop();
    }
}
