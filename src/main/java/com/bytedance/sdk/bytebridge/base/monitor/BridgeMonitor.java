/*
 * Receives notifications around bridge calls.
 */
package com.bytedance.sdk.bytebridge.base.monitor;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import org.jetbrains.annotations.NotNull;

/**
 * bridge相关监听
 */
public interface BridgeMonitor {
    /**
     * Annotated to run on the main thread.
     */
    @MainThread
    void onStart(@NotNull BridgeMonitorInfo monitorInfo);

    /**
     * Annotated to run on a worker thread, unlike onStart.
     */
    @WorkerThread
    void onFinish(@NotNull BridgeMonitorInfo monitorInfo);
}
