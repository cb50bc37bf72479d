// Stand-in for the Npth crash-reporting SDK (outside code): adds data of the app to a crash report.
package com.bytedance.crash;

import java.util.Map;

public interface AttachUserData {
    Map<? extends String, ? extends String> getUserData(CrashType type);
}
