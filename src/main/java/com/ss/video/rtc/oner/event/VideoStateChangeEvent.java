/*
 * Carries a user's video state code and a time value, all set by the constructor.
 */
package com.ss.video.rtc.oner.event;

public class VideoStateChangeEvent {

    // state
    public int state;

    // time
    public long time;

    // user id
    public String uid;

    public VideoStateChangeEvent(String uid, int state, long time) {
        this.uid = uid;
        this.state = state;
        this.time = time;
    }
}
