/*
 * Keeps one shared helper that requests and releases transient audio focus for music playback. On
 * Android 8.0 (API 26) and above it uses the AudioFocusRequest API; below that it uses the older
 * stream-based calls. Callers register listeners with addListener, but the system only ever sees
 * the single internal focusListener, which passes each focus change on to every registered
 * listener. Both requestFocus and abandonFocus need a non-null Context to reach the AudioManager.
 */
package com.alvabex.xg_base_video_player.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

// 1. api 小于26的版本的焦点处理
// 2. api 大于等于26的版本的焦点处理
public class AudioFocusHelper {
    private static AudioFocusHelper sInstance;
    /**
     * Listeners are only ever appended and never removed, and they are called in the order they
     * were added; a listener added twice is called twice per change.
     */
    private final List<AudioManager.OnAudioFocusChangeListener> focusListeners = new ArrayList<>();

    private AudioFocusHelper() {
    }

    public static AudioFocusHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AudioFocusHelper();
        }
        return sInstance;
    }

    /**
     * 对应官方的abandonAudioFocus
     * 该方法主要释放audiofocus，即告知系统，我们不需要audiofocus了
     *
     * @param context 用于从系统获取AudioManager的context
     */
    public void abandonFocus(Context context) {
        if (context == null) {
            Log.e("AudioFocusCompat", "we abandon audio focus with a valid context!");
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // On API 26+ focus is released with a request built from the same transient gain type and
        // focusListener that requestFocus uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    public void addListener(AudioManager.OnAudioFocusChangeListener l) {
        focusListeners.add(l);
    }

    // 将焦点变化转发给所有已注册的监听器
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            for (AudioManager.OnAudioFocusChangeListener listener : focusListeners) {
                listener.onAudioFocusChange(focusChange);
            }
        }
    };

    /**
     * 对应官方的requestAudioFocus
     * 该方法主要获取audiofocus，即告知系统，我们需要audiofocus了
     *
     * @param context 用于从系统获取AudioManager的context,
     * @return 获取audio focus是否成功
     */
    public boolean requestFocus(Context context) {
        if (context == null) {
            Log.e("AudioFocusCompat", "we request audio focus with a valid context!");
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ret;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The legacy STREAM_MUSIC type is wrapped in AudioAttributes, so both branches ask for
            // focus on the same music stream.
            AudioAttributes attributes = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
            AudioFocusRequest audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(attributes)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
            ret = audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            ret = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        // Any result other than AUDIOFOCUS_REQUEST_GRANTED, including a failed request, is
        // reported as false.
        return ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }


}
