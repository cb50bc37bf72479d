/*
 * Holds the connection settings for a signaling endpoint: the host, path and secure flag, plus a
 * list of short-link hosts. They default to the domestic production host and the build-time
 * domestic host list.
 */
package com.ss.video.rtc.oner.configure;

import com.ss.video.rtc.oner.onerengine.BuildConfig;

import java.util.Arrays;

public class Configure {
    public static final String PRODUCT_DEFAULT_HOST_DOMESTIC = "rtcws.example";
    public static final String PRODUCT_DEFAULT_HOST_OVERSEA = "rtcws.example";
    public static final String TEST_DEFAULT_HOST = "rtcio-test.example";
    public static final String BOE_DEFAULT_HOST = "rtcio-boe.example";
    public static final String DEFAULT_PATH = "/ws_fusion/";

    public String host = PRODUCT_DEFAULT_HOST_DOMESTIC;
    public String path = DEFAULT_PATH;
    public boolean secure = true;
    /**
     * Defaults to the build-time domestic list, and may be replaced with null.
     */
    public String[] shortLinkHost = BuildConfig.PRODUCT_HOST_LIST_DOMESTIC;
    public long time = 0L;

    public static final String[] sConfigKeys = new String[] {
        "fusionDomain"
    };

    @Override
    public String toString() {
        // Prints an empty string instead of "null" when shortLinkHost is null.
        return "Domain{" + "host='" + host + '\'' + ", path='" + path + '\'' + ", secure=" + secure + '\'' +
                ", shortLinkHost=" + (null == shortLinkHost ? "" : Arrays.toString(shortLinkHost))
                + '\'' +
                '}';
    }
}
