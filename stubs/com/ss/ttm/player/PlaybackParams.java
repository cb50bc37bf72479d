// Stand-in for the TTVideoEngine video SDK (outside code): playback speed.
package com.ss.ttm.player;

public class PlaybackParams {
    private float speed = 1.0f;

    public PlaybackParams setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public float getSpeed() {
        return speed;
    }
}
