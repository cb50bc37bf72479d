/*
 * Wraps one TTVideoEngine for a Flutter texture. The constructor builds the engine through the
 * plugin's factory, renders it into a Surface over the texture, and connects an event channel
 * whose sink receives maps tagged with an "event" name. An inner listener turns engine callbacks
 * into these events and also hands each callback to an optional external PlayerEventHandler. A
 * timer on the main thread watches buffering stalls, and on the third stall that lasts 10 seconds
 * it sends a suggestResolution event carrying the Standard resolution. The plugin's control
 * methods set engine options, request or abandon audio focus, and finally release the texture,
 * surface and engine.
 */
package com.alvabex.xg_base_video_player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.alvabex.xg_base_video_player.audio.AudioFocusHelper;
import com.alvabex.xg_base_video_player.source.IPlaySource;
import com.alvabex.xg_base_video_player.util.ResolutionConverter;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.TestNetSpeedListener;
import com.ss.ttvideoengine.VideoEngineInfoListener;
import com.ss.ttvideoengine.VideoEngineInfos;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoThumbInfo;

import io.flutter.plugin.common.EventChannel;
import io.flutter.view.TextureRegistry;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterVideoPlayer {
    /**
     * This texture's SurfaceTexture backs the render Surface. It is released in release(), and
     * after that onVideoSizeChanged no longer resizes it.
     */
    private final TextureRegistry.SurfaceTextureEntry textureEntry;
    final    IPlaySource playSource;
    /**
     * The engine is created once in initEngine, and most control methods use it without a null
     * check, so they rely on construction having succeeded.
     */
    private       TTVideoEngine engine;
    private final Context context;
    private final EventChannel eventChannel;
    /**
     * Set and cleared by the stream handler in setupListeners. While it is null, sendEvent and
     * sendError drop their events, so nothing is queued for a late listener.
     */
    private EventChannel.EventSink eventSink;
    /**
     * Stays null when no PlayerListenerFactory is registered, which is why each forwarding call
     * checks it.
     */
    private PlayerEventHandler listener;
    private Surface surface;
    /**
     * Mirrors the engine's looping flag so that stopped and completion events can report isLoop.
     */
    private boolean looping = false;
    /**
     * Set only by release(), which checks it to run once. dispose() and onVideoSizeChanged also
     * read it.
     */
    private boolean disposed = false;
    /**
     * Taken from the source. Once it is false, setCacheEnabled(true) returns early, while
     * disabling still goes through.
     */
    private boolean cacheEnabled = true;

    FlutterVideoPlayer(
            Context context,
            EventChannel eventChannel,
            TextureRegistry.SurfaceTextureEntry textureEntry,
            IPlaySource source,
            String vloggerId) {
        // context, eventChannel and textureEntry must be assigned before initEngine, because
        // setupListeners reads them to bind the channel and the surface.
        this.context = context;
        this.eventChannel = eventChannel;
        this.textureEntry = textureEntry;
        this.playSource = source;
        initEngine(source.getSourceString());
        cacheEnabled = source.canUseCache();
        if (cacheEnabled) {
            setCacheEnabled(true);
        }
        // The source configures the engine after the cache options are applied.
        source.setupEngine(engine, context);

        // Attach listener for outside
        PlayerListenerFactory factory = XgBaseVideoPlayerPlugin.playerListenerFactory;
        // The external handler is created and attached last, so it sees a fully configured engine.
        // Without a factory, events still reach Flutter but no callbacks are forwarded.
        if (factory != null) {
            listener = factory.createListener(this);
            listener.attach(this);
        }
    }

    private void sendError(String title, String description, Object obj) {
        if (getEventSink() == null) return;
        getEventSink().error(title, description, obj);
    }

    /**
     * Duration and size are read from the engine when this runs from onPrepared.
     */
    private void sendInitialized() {
        Map<String, Object> event = new HashMap<>();
        event.put("event", "initialized");
        event.put("duration", engine.getDuration());
        event.put("width", engine.getVideoWidth());
        event.put("height", engine.getVideoHeight());
        sendEvent(event);
    }

    private void sendReadyForPiP() {
        Map<String, Object> event = new HashMap<>();
        event.put("event", "readyForPiP");
        sendEvent(event);
    }

    private void sendEvent(Object event) {
        if (getEventSink() == null) return;
        getEventSink().success(event);
    }

    private void setupListeners() {
        eventChannel.setStreamHandler(
                new EventChannel.StreamHandler() {
                    @Override
                    public void onCancel(Object arguments) {
                        eventSink = null;
                    }

                    @Override
                    public void onListen(Object arguments, EventChannel.EventSink events) {
                        eventSink = events;
                    }
                });

        // The Surface wraps the texture's SurfaceTexture, so frames the engine renders show up in
        // the Flutter texture. It is kept so release() can free it.
        surface = new Surface(textureEntry.surfaceTexture());
        engine.setSurface(surface);
        engine.setListener(new PlayerEventListener());
        engine.setVideoEngineInfoListener(new VideoEngineInfoListener() {
            @Override
            public void onVideoEngineInfos(VideoEngineInfos infos) {
                if (infos == null) {
                    return;
                }
                // Only the cache-hit info is logged, but every non-null info is forwarded to the
                // external handler.
                if (infos.getKey().equals("mdlhitcachesize")) {
                    Log.d("XGFlutterVideoPlayer", "preload " + infos.getUsingMDLPlayTaskKey() + " hit cache size " + infos.getUsingMDLHitCacheSize());
                }
                if (listener != null) {
                    listener.onVideoEngineInfos(infos);
                }
            }
        });

        // Each speed sample is sent to Flutter as updateDownloadSpeed, in bytes per second.
        engine.setTestSpeedEnable(1, new TestNetSpeedListener() {
            @Override
            public void onSpeedReceive(long bytesPerSecond) {
                Map<String, Object> event = new HashMap<>();
                event.put("event", "updateDownloadSpeed");
                event.put("speed", bytesPerSecond);
                sendEvent(event);
            }
        });
    }

    private int bufferState = 0; // 0: none, 1: buffering, 2: suggest a lower resolution

    /**
     * Tracking starts only from the none state, so a start event during buffering or during a
     * pending suggestion does nothing.
     */
    private void onBufferingStart() {
        if (bufferState != 0) {
            // invalid
            return;
        }
        setBufferState(1);
    }

    /**
     * Only an active buffering state returns to none, so an end event without a matching start
     * does nothing.
     */
    private void onBufferingEnd() {
        if (bufferState != 1) {
            // invalid
            return;
        }
        setBufferState(0);
    }

    /**
     * Counts stalls that timed out since the last suggestion. It is not reset when buffering ends
     * normally, so stalls add up over the whole playback.
     */
    private int retryCount = 0;

    /**
     * The timeout task is posted to the main looper, so it runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Worked trace: the first and second 10-second stalls each drop the state to none and raise
     * retryCount to 1, then 2. The third stall sets state 2, which sends the suggestion and resets
     * the counter. If buffering ends before the 10 seconds pass, setBufferState cancels this task.
     */
    private final Runnable bufferingTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (bufferState != 1) {
                return;
            }
            if (retryCount < 2) {
                setBufferState(0);
                retryCount++;
            } else if (retryCount == 2) {
                setBufferState(2);
            }
        }
    };

    private void startBufferingTimeout() {
        handler.postDelayed(bufferingTimeoutTask, 10000);
    }

    private void cancelBufferingTimeout() {
        handler.removeCallbacks(bufferingTimeoutTask);
    }

    private boolean seeking = false;

    /**
     * The new state is stored before the equality check, and only a real change arms or cancels
     * the timeout. State 1 arms it and every other state cancels it. State 2 is reset to none at
     * once and clears retryCount before the suggestResolution event is sent.
     */
    private void setBufferState(int newState) {
        int oldState = bufferState;
        bufferState = newState;
        if (oldState == newState) return;

        if (bufferState == 1 /* buffering start */) {
            startBufferingTimeout();
        } else {
            cancelBufferingTimeout();
        }

        if (bufferState == 2) {
            bufferState = 0;
            retryCount = 0;

            Map<String, Object> event = new HashMap<>();
            event.put("event", "suggestResolution");
            // The value sent is the integer index of Standard under ResolutionConverter, the same
            // mapping setResolution reads back.
            int resolution = ResolutionConverter.fromResolution(Resolution.Standard);
            event.put("resolution", resolution);
            sendEvent(event);
        }
    }

    /**
     * Each override calls the base class, sends any Flutter event, then forwards the callback to
     * the external handler when one is set. onVideoStatusException only calls the base class.
     */
    private class PlayerEventListener extends BaseEngineListener {
        /**
         * -1 means no buffering percent is waiting for the duration to become known.
         */
        private int lastBufferingPercent = -1;

        private void sendBufferingPercent(int percent) {
            Map<String, Object> event = new HashMap<>();
            event.put("event", "bufferingUpdate");
            // The buffered range is [0, percent × duration / 100]. For example, 40 percent of a
            // 120000 duration gives [0, 48000], wrapped in a one-element list.
            List<? extends Number> range = Arrays.asList(0, percent * engine.getDuration() / 100);
            event.put("values", Collections.singletonList(range));
            sendEvent(event);
        }

        @Override
        public void onBufferingUpdate(TTVideoEngine engine, int percent) {
            super.onBufferingUpdate(engine, percent);
            if (getEventSink() != null) {
                // With no duration yet the range would be empty, so the percent is kept and sent
                // again from onPrepared.
                if (FlutterVideoPlayer.this.engine.getDuration() == 0) {
                    lastBufferingPercent = percent;
                } else {
                    lastBufferingPercent = -1;
                    sendBufferingPercent(percent);
                }
            }
            if (listener != null) listener.onBufferingUpdate(engine, percent);
        }

        @Override
        public void onLoadStateChanged(TTVideoEngine engine, int loadState) {
            super.onLoadStateChanged(engine, loadState);
            // Load-state events, and with them stall tracking, run only while a Flutter sink is
            // listening.
            if (getEventSink() != null) {
                switch (loadState) {
                    case TTVideoEngine.LOAD_STATE_PLAYABLE: {
                        Map<String, Object> event = new HashMap<>();
                        event.put("event", "bufferingEnd");
                        sendEvent(event);
                        onBufferingEnd();
                    }
                    break;
                    // Load state 2 is reported as bufferingStart. During a seek the event is still
                    // sent, but no stall timeout is started.
                    case 2: {
                        Map<String, Object> event = new HashMap<>();
                        event.put("event", "bufferingStart");
                        sendEvent(event);
                        if (!seeking) onBufferingStart();
                    }
                    break;
                    default:
                        break;
                }
            }
            if (listener != null) listener.onLoadStateChanged(engine, loadState);
        }

        private void sendThumbInfo(TTVideoEngine engine) {
            // Only the first thumbnail entry is sent. A missing model or a null or empty list
            // sends nothing.
            VideoModel videoModel = engine.getVideoModel();
            if (videoModel == null) {
                return;
            }
            List<VideoThumbInfo> infos = videoModel.getThumbInfoList();
            if (infos == null) {
                return;
            }
            if (infos.isEmpty()) {
                return;
            }
            Map<String, Object> event = new HashMap<>();
            VideoThumbInfo info = infos.get(0);
            Map<String, Object> infoMap = new HashMap<>();
            infoMap.put("num", info.mImgNum);
            infoMap.put("uri", info.mUri);
            infoMap.put("url", info.mImgUrl);
            infoMap.put("urls", info.mImgUrlList);
            infoMap.put("x_size", info.mImgXsize);
            infoMap.put("y_size", info.mImgYsize);
            infoMap.put("x_len", info.mImgXlen);
            infoMap.put("y_len", info.mImgYlen);
            infoMap.put("duration", info.mDuration);
            infoMap.put("interval", info.mInterval);
            infoMap.put("fext", info.mFext);

            event.put("event", "updatePreviewInfo");
            event.put("info", infoMap);
            sendEvent(event);
        }

        @Override
        public void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {
            super.onPlaybackStateChanged(engine, playbackState);

            Map<String, Object> event = new HashMap<>();
            event.put("event", "playbackState");
            // Unmatched states are reported as "error". The timestamp stays 0 except for playing,
            // where it is milliseconds since the epoch sent as a double.
            String stateText = "error";
            long timestamp = 0;
            switch (playbackState) {
                case TTVideoEngine.PLAYBACK_STATE_STOPPED:
                    event.put("isLoop", looping);
                    stateText = "stopped";
                    break;
                case TTVideoEngine.PLAYBACK_STATE_PAUSED:
                    stateText = "paused";
                    break;
                case TTVideoEngine.PLAYBACK_STATE_PLAYING:
                    timestamp = System.currentTimeMillis();
                    // The preview info event is sent before the playing state event.
                    sendThumbInfo(engine);
                    stateText = "playing";
                    break;
                default:
                    break;
            }
            event.put("state", stateText);
            event.put("timestamp", (double) timestamp);
            sendEvent(event);
            if (listener != null)
                listener.onPlaybackStateChanged(engine, playbackState);
        }

        @Override
        public void onPrepare(TTVideoEngine engine) {
            super.onPrepare(engine);
            if (listener != null) listener.onPrepare(engine);
        }

        @Override
        public void onPrepared(TTVideoEngine engine) {
            super.onPrepared(engine);
            sendInitialized();
            sendReadyForPiP();
            // Replays a percent that arrived before the duration was known, using the duration
            // that is now available.
            if (lastBufferingPercent > 0) { // buffering update arrived before the duration was known
                sendBufferingPercent(lastBufferingPercent);
                lastBufferingPercent = -1;
            }
            if (listener != null) listener.onPrepared(engine);
        }

        @Override
        public void onError(com.ss.ttvideoengine.utils.Error error) {
            super.onError(error);
            // The description embeds the error's string form, and no details object is sent.
            sendError("VideoError", "Video player had error " + error, null);
            if (listener != null) listener.onError(error);
        }

        @Override
        public void onCompletion(TTVideoEngine engine) {
            super.onCompletion(engine);

            Map<String, Object> finishEvent = new HashMap<>();
            finishEvent.put("event", "playbackState");
            finishEvent.put("state", "stopped");
            finishEvent.put("isLoop", looping);
            sendEvent(finishEvent);

            // The same map is reused, so the second event, reporting playing, still carries
            // isLoop.
            if (looping) {
                finishEvent.put("event", "playbackState");
                long timestamp = System.currentTimeMillis();
                finishEvent.put("state", "playing");
                finishEvent.put("timestamp", (double)timestamp);
                sendEvent(finishEvent);
            }
            if (listener != null) listener.onCompletion(engine);
        }

        @Override
        public void onRenderStart(TTVideoEngine engine) {
            super.onRenderStart(engine);
            if (listener != null) listener.onRenderStart(engine);
        }

        @Override
        public void onStreamChanged(TTVideoEngine engine, int type) {
            super.onStreamChanged(engine, type);
            if (listener != null) listener.onStreamChanged(engine, type);
        }

        @Override
        public void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
            super.onVideoSizeChanged(engine, width, height);
            // After release() the texture entry is gone, so its buffer is resized only while the
            // player is not disposed.
            if (!disposed) {
                textureEntry
                        .surfaceTexture()
                        .setDefaultBufferSize(width, height);
            }

            Map<String, Object> event = new HashMap<>();
            event.put("event", "videoSizeChanged");
            event.put("width", width);
            event.put("height", height);
            sendEvent(event);
            if (listener != null) listener.onVideoSizeChanged(engine, width, height);
        }

        @Override
        public void onVideoStatusException(int status) {
            super.onVideoStatusException(status);
        }
    }

    /**
     * The plugin's videoEngineFactory must be set before any player is built. The source string is
     * passed as the factory's second argument.
     */
    private void initEngine(String videoID) {
        if (engine != null) {
            return;
        }
        VideoEngineFactory factory = XgBaseVideoPlayerPlugin.videoEngineFactory;
        engine = factory.createEngine(context, videoID);
        setupListeners();
    }

    /**
     * Returns false before an engine exists.
     */
    boolean isSystemPlayer() {
        if (engine != null) {
            return engine.isSystemPlayer();
        }
        return false;
    }

    /**
     * Only tells Flutter the player is going away. It neither frees resources nor sets disposed;
     * release() does both.
     */
    void dispose() {
        if (disposed) {
            return;
        }
        Map<String, Object> disposeEvent = new HashMap<>();
        disposeEvent.put("event", "dispose");
        sendEvent(disposeEvent);
    }

    /**
     * Audio focus is abandoned before pausing and requested before playing, so focus follows what
     * the user asked for.
     */
    void pause() {
        AudioFocusHelper.getInstance().abandonFocus(context);
        engine.pause();
    }

    void play() {
        AudioFocusHelper.getInstance().requestFocus(context);
        engine.play();
    }

    /**
     * The engine is stopped first unless it is already stopped or paused, then the start time is
     * set and play begins from it.
     */
    void playFromTime(int time) {
        if (engine.getPlaybackState() != TTVideoEngine.PLAYBACK_STATE_STOPPED
                && engine.getPlaybackState() != TTVideoEngine.PLAYBACK_STATE_PAUSED) {
            engine.stop();
        }
        engine.setStartTime(time);
        AudioFocusHelper.getInstance().requestFocus(context);
        engine.play();
    }

    /**
     * seeking stays true until the caller's callback has returned, so buffering reported during
     * the seek is not counted as a stall.
     */
    void seekTo(int position, SeekCompletionListener listener) {
        this.seeking = true;
        engine.seekTo(position, new SeekCompletionListener() {
            @Override
            public void onCompletion(boolean complete) {
                listener.onCompletion(complete);
                FlutterVideoPlayer.this.seeking = false;
            }
        });
    }

    void setBufferSizeOption(int size) {
        engine.setIntOption(11, size);
    }

    /**
     * Both options always get the same 1 or 0 value.
     */
    void setCacheEnabled(boolean enabled) {
        if (!cacheEnabled && enabled) return;

        int _enabled = enabled ? 1 : 0;
        engine.setIntOption(160, _enabled);
        engine.setIntOption(21, _enabled);
    }

    void setMuted(boolean mute) {
        engine.setIsMute(mute);
    }

    void setLooping(boolean value) {
        engine.setLooping(value);
        this.looping = value;
    }


    void setFlagOption(boolean flag) {
        engine.setIntOption(480, flag ? 1 : 0);
    }

    /**
     * All five options are written on every call, so each value must be supplied even when enable
     * is false.
     */
    void setFloatOptions(boolean enable, float minBuffer, float maxBuffer, float durationForUrgent, float seekStep) {
        engine.setIntOption(329, enable ? 1 : 0);
        engine.setFloatOption(325, minBuffer);
        engine.setFloatOption(326, maxBuffer);
        engine.setFloatOption(327, durationForUrgent);
        engine.setFloatOption(328, seekStep);
    }

    void setPlaybackSpeed(float speed) {
        PlaybackParams params = new PlaybackParams();
        params.setSpeed(speed);
        engine.setPlaybackParams(params);
    }

    void setVolume(double volume) {
        // Clamps volume to 0..1, then scales by the engine maximum, e.g. 0.5 with max 15 gives 7.5.
        float vol = (float) Math.max(0.0, Math.min(1.0, volume)) * engine.getMaxVolume();
        engine.setVolume(vol, vol);
    }

    /**
     * The index is mapped with ResolutionConverter, the same mapping used for the
     * suggestResolution value.
     */
    void setResolution(int index) {
        Resolution resolution = ResolutionConverter.toResolution(index);
        engine.configResolution(resolution);
        handleResolutionChange(resolution);
    }

    private void handleResolutionChange(Resolution resolution) {
        if (bufferState != 2) return;
        if (retryCount != 2) return;
        setBufferState(0);
        retryCount = 0;
    }

    /**
     * Runs once: it abandons focus, frees the texture, then the surface, and releases the engine
     * asynchronously before marking the player disposed.
     */
    void release() {
        if (disposed) {
            return;
        }
        AudioFocusHelper.getInstance().abandonFocus(context);
        textureEntry.release();
        if (surface != null) {
            surface.release();
        }
        if (engine != null) {
            engine.releaseAsync();
        }
        disposed = true;
    }

    /**
     * May return null when no Flutter listener is attached.
     */
    public EventChannel.EventSink getEventSink() {
        return this.eventSink;
    }


    long getCurrentPosition() {
        return engine.getCurrentPlaybackTime();
    }

    int getWatchedDuration() {
        return engine.getWatchedDuration();
    }
}
