/*
 * Bridges Flutter to native video engines. registerWith runs the optional context initializer,
 * makes this object the main channel's handler and starts the download manager on its own
 * channels. Each create call makes a surface texture, an event channel and a FlutterVideoPlayer,
 * kept in players under the texture id, and later calls reach their player through onPlayerCall by
 * that id. Preload calls go straight to videoPreloader without touching players. The static hooks
 * are shared by the whole process. videoPreloader is read afresh at every preload call, so
 * replacing it takes effect at once.
 */
package com.alvabex.xg_base_video_player;

import android.content.Context;

import com.alvabex.xg_base_video_player.download.VideoDownloadManager;
import com.alvabex.xg_base_video_player.source.PlaySource;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.VideoModel;
import com.alvabex.xg_base_video_player.util.VideoModelConverter;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.TextureRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The video player plugin. On "xg_base_video_player" the Flutter side creates players ("create",
 * with the source and "vloggerId"; the answer holds the player's "textureId"), drives each one by
 * its textureId (play, pause, playFromTime, seekTo, setLooping, setVolume, setPlaybackSpeed,
 * setMuted, setResolution, position, watchedDuration, isSystemPlayer, dispose) and preloads videos
 * (preloadUrlsOrVid, cancelPreload, preloadVideoModel, cancelModelPreload). Each player's events go
 * out on "xg_base_video_player/videoEvents" followed by its textureId. Downloads run on
 * "xg_base_video_player/download" with their events on "xg_base_video_player/downloadEvents".
 * The host sets the factories below before the first player.
 */
public class XgBaseVideoPlayerPlugin implements MethodChannel.MethodCallHandler {
    public static final String CHANNEL = "xg_base_video_player";

    public static PlayerListenerFactory playerListenerFactory;
    /**
     * Optional; when set, registerWith hands it the app context before any channel exists.
     */
    public static PlayerContextInitializer playerContextInitializer;
    /**
     * Default engine factory: it ignores vloggerId and builds a TTVideoEngine from the context and
     * a fixed second argument of 0.
     */
    public static VideoEngineFactory videoEngineFactory = new VideoEngineFactory() {
        @Override
        public TTVideoEngine createEngine(Context context, String vloggerId) {
            return new TTVideoEngine(context, 0);
        }
    };
    /**
     * The default preload factory and the default download provider both build the same URL
     * through playApiFetcher; a host can replace either one alone.
     */
    public static ApiFetcher.Factory dataSourceFactory = new ApiFetcher.Factory() {
        @Override
        public ApiFetcher create(String videoId) {
            return playApiFetcher(videoId);
        }
    };
    public static ApiFetcher.Provider apiFetcherProvider = new ApiFetcher.Provider() {
        @Override
        public ApiFetcher getFetcher(String videoId) {
            return playApiFetcher(videoId);
        }
    };
    public static VideoPreloader videoPreloader = new DefaultVideoPreloader();

    private final PluginRegistry.Registrar registrar;
    /**
     * Keyed by texture id; create adds entries and only dispose removes them. Only onMethodCall
     * touches it, and Flutter calls that on the platform thread, so a plain HashMap needs no lock.
     */
    private final Map<Long, FlutterVideoPlayer> players = new HashMap<>();

    private XgBaseVideoPlayerPlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
    }

    /** The app's play API for a video id, with the fetch's parameters as its query. */
    static ApiFetcher playApiFetcher(final String videoId) {
        return new ApiFetcher() {
            @Override
            public String apiForFetcher(Map<String, String> params, int apiVersion) {
                StringBuilder url = new StringBuilder(ApiUrls.playUrl).append("?video_id=").append(videoId);
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        url.append('&').append(entry.getKey()).append('=').append(entry.getValue());
                    }
                }
                return url.toString();
            }
        };
    }

    /**
     * The initializer runs before the handler is installed, so it has finished before any Flutter
     * call arrives. The download channels use the JSON codec, while the main channel keeps the
     * standard one.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        if (playerContextInitializer != null) {
            playerContextInitializer.initialize(registrar.context());
        }
        XgBaseVideoPlayerPlugin plugin = new XgBaseVideoPlayerPlugin(registrar);
        new MethodChannel(registrar.messenger(), CHANNEL).setMethodCallHandler(plugin);
        new VideoDownloadManager(registrar.context(),
                new EventChannel(registrar.messenger(), CHANNEL + "/downloadEvents", JSONMethodCodec.INSTANCE),
                new MethodChannel(registrar.messenger(), CHANNEL + "/download", JSONMethodCodec.INSTANCE));
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "create": {
                // Every create gets a new texture. Its id is both the key in players and the
                // suffix of the player's event channel, e.g. id 3 gives
                // "xg_base_video_player/videoEvents3".
                TextureRegistry.SurfaceTextureEntry entry = registrar.textures().createSurfaceTexture();
                EventChannel events = new EventChannel(registrar.messenger(), CHANNEL + "/videoEvents" + entry.id());
                Map<String, Object> arguments = call.arguments();
                FlutterVideoPlayer player = new FlutterVideoPlayer(registrar.context(), events, entry,
                        new PlaySource(arguments), (String) arguments.get("vloggerId"));
                players.put(entry.id(), player);
                Map<String, Object> reply = new HashMap<>();
                reply.put("textureId", entry.id());
                result.success(reply);
                return;
            }
            case "preloadUrlsOrVid": {
                // A missing "urls" list passes null, not an empty array. A missing resolution or
                // priority becomes 0 through intArgument, and withBackupIp is true only for an
                // actual true.
                List<String> urls = call.argument("urls");
                videoPreloader.preloadUrlsOrVid(call.<String>argument("vid"), urls == null ? null : urls.toArray(new String[0]),
                        intArgument(call, "resolution"), intArgument(call, "priority"), Boolean.TRUE.equals(call.argument("withBackupIp")));
                result.success(null);
                return;
            }
            case "cancelPreload": {
                List<String> urls = call.argument("urls");
                videoPreloader.cancelPreload(call.<String>argument("vid"), urls == null ? null : urls.toArray(new String[0]),
                        intArgument(call, "resolution"));
                result.success(null);
                return;
            }
            // Both model calls share the conversion. If it throws, the call is answered with error
            // "10006" and the preloader is never reached.
            case "preloadVideoModel":
            case "cancelModelPreload": {
                VideoModel model;
                try {
                    model = VideoModelConverter.fromJson(new JSONObject(call.<Map<?, ?>>argument("videoModel")));
                } catch (Exception e) {
                    result.error("10006", "videoModel MUST be a Map", null);
                    return;
                }
                if ("preloadVideoModel".equals(call.method)) {
                    videoPreloader.preloadVideoModel(model, intArgument(call, "resolution"), intArgument(call, "priority"), null);
                } else {
                    videoPreloader.cancelModelPreload(model, intArgument(call, "resolution"));
                }
                result.success(null);
                return;
            }
            // Every other method name, unknown ones included, goes through the textureId lookup
            // first. An unknown method with a bad id therefore gets the texture error, not
            // notImplemented.
            default:
                onPlayerCall(call, result);
        }
    }

    /**
     * Reads an integer argument leniently: any Number is truncated by intValue, and a missing or
     * non-numeric value gives 0. Example: 2.7 gives 2 and "5" gives 0.
     */
    private static int intArgument(MethodCall call, String key) {
        Object value = call.argument(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private void onPlayerCall(MethodCall call, final MethodChannel.Result result) {
        Object textureId = call.argument("textureId");
        // The codec may deliver the id as Integer or Long, so it is widened through Number before
        // the Long-keyed lookup. Anything that is not a number finds no player.
        FlutterVideoPlayer player = textureId instanceof Number ? players.get(((Number) textureId).longValue()) : null;
        if (player == null) {
            result.error("Unknown textureId", "No video player associated with texture id " + textureId, null);
            return;
        }
        switch (call.method) {
            case "play":
                player.play();
                break;
            case "pause":
                player.pause();
                break;
            case "playFromTime":
                player.playFromTime(intArgument(call, "time"));
                break;
            case "seekTo":
                // The player's completion callback answers with its boolean, so this case returns
                // instead of reaching the shared success(null) at the end.
                player.seekTo(intArgument(call, "location"), complete -> result.success(complete));
                return;
            case "setLooping":
                player.setLooping(Boolean.TRUE.equals(call.argument("looping")));
                break;
            case "setVolume":
                player.setVolume(((Number) call.argument("volume")).doubleValue());
                break;
            case "setPlaybackSpeed":
                player.setPlaybackSpeed(((Number) call.argument("speed")).floatValue());
                break;
            case "setMuted":
                player.setMuted(Boolean.TRUE.equals(call.argument("muted")));
                break;
            case "setResolution":
                player.setResolution(intArgument(call, "resolution"));
                break;
            // Query calls reply with their value and return at once, skipping the final
            // success(null).
            case "position":
                result.success(player.getCurrentPosition());
                return;
            case "watchedDuration":
                result.success(player.getWatchedDuration());
                return;
            case "isSystemPlayer":
                result.success(player.isSystemPlayer());
                return;
            // The player is disposed, then released, then dropped from the map. textureId is known
            // to be a Number here because the lookup above found a player.
            case "dispose":
                player.dispose();
                player.release();
                players.remove(((Number) textureId).longValue());
                break;
            default:
                result.notImplemented();
                return;
        }
        result.success(null);
    }
}
