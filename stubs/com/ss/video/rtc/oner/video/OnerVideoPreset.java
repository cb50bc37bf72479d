// Stand-in for the Oner RTC SDK (outside code): a video preset (size, frame rate, bitrate in kbps).
package com.ss.video.rtc.oner.video;

public class OnerVideoPreset {
    private final int width;
    private final int height;
    private final int fps;
    private final int bandwidth;

    public OnerVideoPreset(int width, int height, int fps, int bandwidth) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bandwidth = bandwidth;
    }
}
