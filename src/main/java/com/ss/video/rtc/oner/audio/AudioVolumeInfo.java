/*
 * Carries one speaking user's volume, optionally tagged with the channel where it was measured.
 */
package com.ss.video.rtc.oner.audio;

public class AudioVolumeInfo {

    /** Channel ID. */
    public String channelId;

    /** User ID. */
    public String uid;

    /** Volume of the speaking user. */
    public int volume;

    public AudioVolumeInfo(String channelId, String uid, int volume) {
        this.uid = uid;
        this.volume = volume;
        this.channelId = channelId;
    }

    /**
     * Leaves channelId null; use the three-argument form when the channel is known.
     */
    public AudioVolumeInfo(String uid, int volume) {
        this.uid = uid;
        this.volume = volume;
    }

}
