// Stand-in for the Oner RTC SDK's build configuration (outside code): no short-link hosts are built in.
package com.ss.video.rtc.oner.onerengine;

public final class BuildConfig {
    public static final String[] PRODUCT_HOST_LIST_DOMESTIC = new String[0];
}
