/*
 * Reports network state as an int code and returns the current Wi-Fi name.
 */
package com.bytedance.flutter.vessel.host.api.device;

public interface IHostConnectivityService {
    int checkConnectivity();

    String getWifiName();
}
