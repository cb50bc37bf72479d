// Stand-in for the ByteRTC engine SDK (outside code): one video layer a user publishes: size, frame rate, bitrate.
package com.ss.bytertc.engine;

import android.util.Pair;

public class VideoStreamDescription {
    public Pair<Integer, Integer> videoSize = new Pair<>(640, 360);
    public int frameRate = 15;
    public int maxKbps = -1;
    public ScaleMode scaleMode = ScaleMode.SCALE_MODE_AUTO;
    public EncoderPreference encodePreference = EncoderPreference.MaintainFramerate;

    public VideoStreamDescription() {
    }

    public VideoStreamDescription(int width, int height, int frameRate, int maxKbps, int scaleMode) {
        this.videoSize = new Pair<>(width, height);
        this.frameRate = frameRate;
        this.maxKbps = maxKbps;
        this.scaleMode = ScaleMode.values()[scaleMode];
    }

    public enum ScaleMode {
        SCALE_MODE_AUTO,
        SCALE_MODE_STRETCH,
        SCALE_MODE_FIT_WITH_CROPPING,
        SCALE_MODE_FIT_WITH_FILLING
    }

    public enum EncoderPreference {
        Disabled,
        MaintainFramerate,
        MaintainQuality,
        Balance
    }
}
