// Stand-in for the user-privacy-compliance SDK's device info (outside code): the device id is the
// one the AppLog stand-in keeps for this install.
package com.bytedance.upc.device;

import com.ss.android.common.applog.AppLog;

public class DeviceInfo {
    public String getDid() {
        return AppLog.getServerDeviceId();
    }
}
