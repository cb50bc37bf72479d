/*
 * Carries an SDK error or warning as a level (0 for error, 2 for warning), an error code and a
 * message.
 */
package com.ss.video.rtc.oner.event;

public class SdkErrorEvent {
    public static final int LEVEL_ERROR = 0;
    public static final int LEVEL_WARNING = 2;

    /**
     * The constructor, the only one the class has, always overwrites these field defaults.
     */
    public int level = LEVEL_ERROR;
    public int error = 0;
    public String message = null;

    public SdkErrorEvent(int level, int error, String message) {
        super();
        this.level = level;
        this.error = error;
        this.message = message;
    }

    @Override
    public String toString() {
        return "SdkErrorEvent{" +
                "level=" + level +
                ", error=" + error +
                ", message='" + message + '\'' +
                '}';
    }
}
