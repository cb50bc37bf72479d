// Stand-in for the TTVideoEngine video SDK (outside code): a video player and the SDK's data loader.
// There is no decoder: a player takes its source (a video id, URL, local file or play info) and
// runs a playback clock, reporting prepare, render start, state and completion to its listener as
// a player does; its options are kept. The data loader really preloads the start of a video file
// over HTTP (okhttp) into its cache folder and reports how each task went.
package com.ss.ttvideoengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.net.TTHTTPNetwork;
import com.ss.ttvideoengine.net.TTVNetClient;
import com.ss.ttvideoengine.utils.Error;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class TTVideoEngine {
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int PLAYBACK_STATE_ERROR = 3;
    public static final int LOAD_STATE_PLAYABLE = 1;
    public static final int DATALOADER_KEY_STRING_CACHEDIR = 0;

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final ExecutorService PRELOADER = Executors.newSingleThreadExecutor();
    private static final Map<String, Future<?>> PRELOADS = new ConcurrentHashMap<>();
    private static final Map<Integer, String> STRING_VALUES = new ConcurrentHashMap<>();
    private static volatile File sCacheDir;
    private static int sMainDnsType;
    private static int sBackupDnsType;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Integer> intOptions = new HashMap<>();
    private final Map<Integer, Float> floatOptions = new HashMap<>();
    private VideoEngineListener listener;
    private VideoEngineInfoListener infoListener;
    private TestNetSpeedListener speedListener;
    private Surface surface;
    private String videoId;
    private String directUrl;
    private String localUrl;
    private VideoModel videoModel;
    private String playAuthToken;
    private Resolution resolution = Resolution.Standard;
    private PlaybackParams playbackParams = new PlaybackParams();
    private boolean looping;
    private boolean mute;
    private float volume = 1.0f;
    private int playbackState = PLAYBACK_STATE_STOPPED;
    private boolean prepared;
    private int startTime;
    private long positionMs;
    private long playingSinceMs = -1;
    private long watchedMs;
    private boolean released;

    /**
     * The context and type are ignored in this stub, so every engine runs the same decoder-less
     * clock; the SDK uses the type to choose its player core.
     */
    public TTVideoEngine(Context context, int type) {
    }

    // ---- the data loader ----

    public static void setStringValue(int key, String value) {
        STRING_VALUES.put(key, value);
    }

    public static void startDataLoader(Context context) {
        String dir = STRING_VALUES.get(DATALOADER_KEY_STRING_CACHEDIR);
        sCacheDir = dir != null ? new File(dir) : new File(context.getCacheDir(), "ttvideo_preload");
        sCacheDir.mkdirs();
    }

    public static boolean dataLoaderIsRunning() {
        return sCacheDir != null;
    }

    /**
     * These DNS types are stored but never read here, so preloads always resolve hosts through
     * okhttp's default resolver.
     */
    public static void setDNSType(int mainType, int backupType) {
        sMainDnsType = mainType;
        sBackupDnsType = backupType;
    }

    public static void addTask(final PreloaderItem item) {
        if (sCacheDir == null) {
            report(item, PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_FAIL, null,
                    new Error("kTTVideoErrorDomainDataLoader", -1, "data loader is not running"));
            return;
        }
        final String key = item.key();
        // Tasks run one at a time in the order they are added; the item's priority level is not
        // consulted in this stub.
        PRELOADS.put(key, PRELOADER.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] urls = urlsOf(item);
                    if (urls == null || urls.length == 0) {
                        throw new IllegalStateException("no url to preload");
                    }
                    report(item, PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_SUCCEED, preload(key, urls[0], item.mPreloadSize), null);
                } catch (InterruptedException e) {
                    report(item, PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_CANCEL, null, null);
                } catch (Exception e) {
                    report(item, PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_FAIL, null,
                            new Error("kTTVideoErrorDomainDataLoader", -2, String.valueOf(e.getMessage())));
                } finally {
                    PRELOADS.remove(key);
                }
            }
        }));
    }

    public static void cancelPreloadTask(String key) {
        Future<?> task = key == null ? null : PRELOADS.remove(key);
        if (task != null) {
            task.cancel(true);
        }
    }

    /**
     * This only matches tasks whose key is the id itself, which here are PreloaderVidItem tasks; a
     * URL item's mVideoId is never consulted, and a model item is keyed by its file hash.
     */
    public static void cancelPreloadTaskByVideoId(String videoId) {
        cancelPreloadTask(videoId);
    }

    private static String[] urlsOf(PreloaderItem item) throws Exception {
        if (item instanceof PreloaderURLItem) {
            return ((PreloaderURLItem) item).mUrls;
        }
        if (item instanceof PreloaderVideoModelItem) {
            PreloaderVideoModelItem modelItem = (PreloaderVideoModelItem) item;
            return modelItem.mVideoModel.allVideoURLs(modelItem.mResolution);
        }
        PreloaderVidItem vidItem = (PreloaderVidItem) item;
        String api = vidItem.mListener == null ? null
                : vidItem.mListener.apiString(new HashMap<String, String>(), vidItem.mVideoId, vidItem.mApiVersion);
        if (api == null || api.isEmpty()) {
            throw new IllegalStateException("no play api for " + vidItem.mVideoId);
        }
        VideoModel model = new VideoModel();
        model.extractFields(fetchJson(vidItem.netClient != null ? vidItem.netClient : new TTHTTPNetwork(), api));
        VideoInfo info = model.getVideoInfo(vidItem.mResolution, true);
        if (info != null && vidItem.mListener != null) {
            vidItem.mListener.onUsingUrlInfos(java.util.Collections.singletonList(info));
        }
        return info == null ? null : info.urls.toArray(new String[0]);
    }

    private static JSONObject fetchJson(TTVNetClient client, String url) throws Exception {
        final Object[] answer = new Object[2];
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        client.startTask(url, new TTVNetClient.CompletionListener() {
            @Override
            public void onCompletion(JSONObject jsonObject, Error error) {
                answer[0] = jsonObject;
                answer[1] = error;
                done.countDown();
            }
        });
        done.await();
        if (answer[0] == null) {
            throw new IllegalStateException(String.valueOf(answer[1]));
        }
        return (JSONObject) answer[0];
    }

    private static PreLoaderItemCallBackInfo.DataLoaderTaskProgressInfo preload(String key, String url, long size)
            throws Exception {
        Request.Builder request = new Request.Builder().url(url);
        if (size > 0) {
            request.header("Range", "bytes=0-" + (size - 1));
        }
        File file = new File(sCacheDir, Integer.toHexString(key.hashCode()) + ".mdl");
        long written = 0;
        try (Response response = HTTP.newCall(request.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1 && (size <= 0 || written < size)) {
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                    out.write(buffer, 0, read);
                    written += read;
                }
            }
        }
        PreLoaderItemCallBackInfo.DataLoaderTaskProgressInfo info = new PreLoaderItemCallBackInfo.DataLoaderTaskProgressInfo();
        info.mKey = key;
        info.mLocalFilePath = file.getPath();
        // mMediaSize is left at 0 in this stub, since only the bytes written are counted.
        info.mCacheSizeFromZero = written;
        return info;
    }

    private static void report(PreloaderItem item, int key, PreLoaderItemCallBackInfo.DataLoaderTaskProgressInfo data,
                               Error error) {
        if (item.callBackListener != null) {
            PreLoaderItemCallBackInfo info = new PreLoaderItemCallBackInfo(key);
            info.preloadDataInfo = data;
            info.preloadError = error;
            item.callBackListener.preloadItemInfo(info);
        }
    }

    // ---- the player ----

    public void setVideoID(String videoId) {
        this.videoId = videoId;
    }

    public void setDirectURL(String url) {
        directUrl = url;
    }

    public void setLocalURL(String url) {
        localUrl = url;
    }

    public void setVideoModel(VideoModel videoModel) {
        this.videoModel = videoModel;
    }

    public VideoModel getVideoModel() {
        return videoModel;
    }

    /**
     * The token is kept but never used, since no play info is fetched.
     */
    public void setPlayAuthToken(String token) {
        playAuthToken = token;
    }

    public void setIntOption(int key, int value) {
        intOptions.put(key, value);
    }

    public int getIntOption(int key) {
        Integer value = intOptions.get(key);
        return value == null ? 0 : value;
    }

    /**
     * Float options are stored but never read, so they have no effect in this stub.
     */
    public void setFloatOption(int key, float value) {
        floatOptions.put(key, value);
    }

    public void configResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    public Resolution currentResolution() {
        return resolution;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * The mute flag and volume are only kept; no audio is played.
     */
    public void setIsMute(boolean mute) {
        this.mute = mute;
    }

    public void setVolume(float left, float right) {
        volume = Math.max(left, right);
    }

    public float getMaxVolume() {
        return 1.0f;
    }

    /**
     * The surface is kept, but nothing is drawn to it.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setListener(VideoEngineListener listener) {
        this.listener = listener;
    }

    /**
     * This listener is never called by the stub, so no "mdlhitcachesize" information reaches it.
     */
    public void setVideoEngineInfoListener(VideoEngineInfoListener listener) {
        infoListener = listener;
    }

    /**
     * The speed listener is kept but never called, because no download speed is measured.
     */
    public void setTestSpeedEnable(int enable, TestNetSpeedListener listener) {
        speedListener = enable == 1 ? listener : null;
    }

    public void setStartTime(int startTimeMs) {
        startTime = startTimeMs;
    }

    public void setPlaybackParams(PlaybackParams params) {
        syncPosition();
        playbackParams = params;
    }

    public boolean isSystemPlayer() {
        // This is fixed to false whatever type the constructor got.
        return false;
    }

    private boolean hasSource() {
        return videoId != null || directUrl != null || localUrl != null || videoModel != null;
    }

    public void play() {
        if (released) {
            return;
        }
        if (!hasSource()) {
            post(new Runnable() {
                @Override
                public void run() {
                    playbackState = PLAYBACK_STATE_ERROR;
                    if (listener != null) {
                        listener.onError(new Error("kTTVideoErrorDomainVideoOwnPlayer", -499999, "no data source"));
                    }
                }
            });
            return;
        }
        if (!prepared) {
            prepared = true;
            positionMs = startTime;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPrepare(TTVideoEngine.this);
                        listener.onPrepared(TTVideoEngine.this);
                        listener.onVideoSizeChanged(TTVideoEngine.this, getVideoWidth(), getVideoHeight());
                        listener.onLoadStateChanged(TTVideoEngine.this, LOAD_STATE_PLAYABLE);
                        // The stub never calls onBufferingUpdate or onStreamChanged.
                        listener.onRenderStart(TTVideoEngine.this);
                    }
                }
            });
        }
        playingSinceMs = SystemClock.uptimeMillis();
        changeState(PLAYBACK_STATE_PLAYING);
        scheduleCompletion();
    }

    public void pause() {
        syncPosition();
        playingSinceMs = -1;
        handler.removeCallbacks(completion);
        changeState(PLAYBACK_STATE_PAUSED);
    }

    public void stop() {
        syncPosition();
        playingSinceMs = -1;
        handler.removeCallbacks(completion);
        prepared = false;
        changeState(PLAYBACK_STATE_STOPPED);
    }

    public void seekTo(int positionMs, final SeekCompletionListener seekListener) {
        syncPosition();
        this.positionMs = Math.max(0, positionMs);
        if (playingSinceMs >= 0) {
            playingSinceMs = SystemClock.uptimeMillis();
        }
        scheduleCompletion();
        post(new Runnable() {
            @Override
            public void run() {
                if (seekListener != null) {
                    seekListener.onCompletion(true);
                }
            }
        });
    }

    public void release() {
        stop();
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Here the release runs at once on the calling thread rather than in the background.
     */
    public void releaseAsync() {
        release();
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /** The video's length in milliseconds, known from its play info (0 when unknown). */
    public int getDuration() {
        return videoModel == null || videoModel.videoRef == null ? 0 : (int) (videoModel.videoRef.mVideoDuration * 1000);
    }

    public int getCurrentPlaybackTime() {
        syncPosition();
        return (int) positionMs;
    }

    public int getWatchedDuration() {
        syncPosition();
        return (int) watchedMs;
    }

    public int getVideoWidth() {
        VideoInfo info = videoModel == null ? null : videoModel.getVideoInfo(resolution, true);
        return info == null ? 0 : info.mVWidth;
    }

    public int getVideoHeight() {
        VideoInfo info = videoModel == null ? null : videoModel.getVideoInfo(resolution, true);
        return info == null ? 0 : info.mVHeight;
    }

    private void syncPosition() {
        if (playingSinceMs >= 0) {
            long now = SystemClock.uptimeMillis();
            long played = (long) ((now - playingSinceMs) * playbackParams.getSpeed());
            positionMs += played;
            watchedMs += now - playingSinceMs;
            playingSinceMs = now;
            int duration = getDuration();
            if (duration > 0 && positionMs > duration) {
                positionMs = duration;
            }
        }
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        int duration = getDuration();
        if (playingSinceMs >= 0 && duration > 0) {
            handler.postDelayed(completion, (long) Math.max(0, (duration - positionMs) / playbackParams.getSpeed()));
        }
    }

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            syncPosition();
            if (looping) {
                positionMs = 0;
                scheduleCompletion();
                return;
            }
            playingSinceMs = -1;
            changeState(PLAYBACK_STATE_STOPPED);
            prepared = false;
            if (listener != null) {
                listener.onCompletion(TTVideoEngine.this);
            }
        }
    };

    private void changeState(final int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlaybackStateChanged(TTVideoEngine.this, state);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
