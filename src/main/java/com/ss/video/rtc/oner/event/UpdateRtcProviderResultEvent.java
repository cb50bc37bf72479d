/*
 * Reports the outcome of a provider update as an int, SUCCESS (0) or FAILED (1). The constructor
 * always overwrites the field default.
 */
package com.ss.video.rtc.oner.event;

public class UpdateRtcProviderResultEvent {
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public int result = SUCCESS;

    public UpdateRtcProviderResultEvent(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "UpdateRtcProviderResultEvent{" +
                "result=" + result +
                '}';
    }
}
