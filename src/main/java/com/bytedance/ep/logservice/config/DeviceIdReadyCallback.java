/*
 * One-shot hook that AppLogServiceImpl runs once a device id is available.
 */
package com.bytedance.ep.logservice.config;

public interface DeviceIdReadyCallback {
    void onReady();
}
