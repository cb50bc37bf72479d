// Stand-in for the ByteRTC engine SDK (outside code): where remote audio plays.
package com.ss.bytertc.engine.data;

public enum AudioPlaybackDevice {
    AUDIO_PLAYBACK_DEVICE_SPEAKERPHONE,
    AUDIO_PLAYBACK_DEVICE_EARPIECE
}
