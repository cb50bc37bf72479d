// Stand-in for the Npth crash-reporting SDK (outside code): the kinds of crash it reports.
package com.bytedance.crash;

public enum CrashType {
    JAVA, NATIVE, ANR, LAUNCH, DART, ALL
}
