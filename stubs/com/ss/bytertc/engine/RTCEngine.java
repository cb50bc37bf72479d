// Stand-in for the ByteRTC engine SDK (outside code). No media is captured, sent or drawn: the engines of one
// process meet in rooms kept here, and each one tells the others' handlers what a real engine would report:
// users who turn broadcaster join (silent audiences stay unseen), their streams are added and removed, capture
// starts and stops, first frames arrive for the subscribed streams that carry video or audio. Events are delivered
// at once, on the calling thread.
package com.ss.bytertc.engine;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.ss.bytertc.engine.data.AudioPlaybackDevice;
import com.ss.bytertc.engine.data.CameraId;
import com.ss.bytertc.engine.data.MirrorType;
import com.ss.bytertc.engine.data.StreamIndex;
import com.ss.bytertc.engine.data.VideoSourceType;
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RTCEngine {

    public enum ChannelProfile { CHANNEL_PROFILE_COMMUNICATION, CHANNEL_PROFILE_LIVE_BROADCASTING, CHANNEL_PROFILE_GAME }

    public enum ClientRole { CLIENT_ROLE_BROADCASTER, CLIENT_ROLE_SILENT_AUDIENCE }

    public enum PauseResumeControlMediaType { RTC_PAUSE_RESUME_CONTROL_AUDIO, RTC_PAUSE_RESUME_CONTROL_VIDEO }

    public enum AudioProfileType { AUDIO_PROFILE_DEFAULT, AUDIO_PROFILE_FLUENT, AUDIO_PROFILE_HD }

    public enum AudioScenarioType {
        AUDIO_SCENARIO_MUSIC, AUDIO_SCENARIO_HIGHQUALITY_COMMUNICATION, AUDIO_SCENARIO_MEDIA, AUDIO_SCENARIO_GAME_STREAMING
    }

    public enum SubscribeMediaType {
        RTC_SUBSCRIBE_MEDIA_TYPE_AUDIO_ONLY, RTC_SUBSCRIBE_MEDIA_TYPE_VIDEO_ONLY, RTC_SUBSCRIBE_MEDIA_TYPE_AUDIO_AND_VIDEO
    }

    public enum SubscribeFallbackOptions {
        SUBSCRIBE_FALLBACK_OPTIONS_DISABLED, SUBSCRIBE_FALLBACK_OPTIONS_STREAM_LOW, SUBSCRIBE_FALLBACK_OPTIONS_AUDIO_ONLY
    }

    public enum PublishFallbackOption { kPublishFallbackDisable, kPublishFallbackSimulcastSmallVideoOnly }

    public enum RemoteUserPriority {
        REMOTE_USER_PRIORITY_LOW(0), REMOTE_USER_PRIORITY_MEDIUM(100), REMOTE_USER_PRIORITY_HIGH(200);

        private final int value;

        RemoteUserPriority(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** The rooms of this process: room id to the engines that joined it. */
    private static final Map<String, List<RTCEngine>> ROOMS = new HashMap<>();
    private static final Map<String, String> PARAMETERS = new HashMap<>();
    private static String deviceId;

    private final IRTCEngineEventHandler handler;
    private final String appId;
    private boolean destroyed;
    private String roomId;
    private UserInfo user;
    private RTCRoomConfig roomConfig;
    private long joinTime;
    private ClientRole role = ClientRole.CLIENT_ROLE_SILENT_AUDIENCE;
    private boolean videoCapturing;
    private boolean audioCapturing;
    private boolean firstLocalVideo;
    private boolean firstLocalAudio;
    private boolean remoteAudioPaused;
    private boolean remoteVideoPaused;
    private final Set<String> subscribedUsers = new HashSet<>();
    private final Set<String> firstVideoSeen = new HashSet<>();
    private final Set<String> firstAudioSeen = new HashSet<>();
    private final Map<String, View> remoteViews = new HashMap<>();
    private View localView;
    private List<VideoStreamDescription> encoderConfig = new ArrayList<>();
    private IMetadataObserver metadataObserver;
    private String businessId = "";
    private MirrorType mirrorType = MirrorType.MIRROR_TYPE_NONE;
    private CameraId cameraId = CameraId.CAMERA_ID_FRONT;
    private VideoSourceType videoSourceType = VideoSourceType.VIDEO_SOURCE_TYPE_INTERNAL;

    private RTCEngine(String appId, IRTCEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static RTCEngine createEngine(Context context, String appId, IRTCEngineEventHandler handler,
                                         Object eglContext, JSONObject parameters) {
        if (context == null || appId == null) {
            return null;
        }
        return new RTCEngine(appId, handler);
    }

    public static void destroyEngine(RTCEngine engine) {
        if (engine != null) {
            engine.leaveRoom();
            engine.destroyed = true;
        }
    }

    public static String getSdkVersion() {
        // A fixed string is always returned, where the SDK returns the version of its own build.
        return "3.0-standin";
    }

    public static int setDeviceId(String id) {
        deviceId = id;
        return 0;
    }

    /** Takes a JSON object of parameters; anything else (a log path, say) is refused with -1. */
    public static int setParameters(String json) {
        try {
            JSONObject object = new JSONObject(json);
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                PARAMETERS.put(key, String.valueOf(object.get(key)));
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    // ---- room ----

    /** Returns 0, or -1 when destroyed, already in a room, or without room or user id. */
    public int joinRoom(String token, String roomId, UserInfo userInfo, RTCRoomConfig config) {
        if (destroyed || this.roomId != null || roomId == null || roomId.isEmpty()
                || userInfo == null || userInfo.getUid() == null || userInfo.getUid().isEmpty()) {
            return -1;
        }
        List<RTCEngine> others;
        synchronized (ROOMS) {
            List<RTCEngine> members = ROOMS.get(roomId);
            if (members == null) {
                members = new ArrayList<>();
                ROOMS.put(roomId, members);
            }
            others = new ArrayList<>(members);
            members.add(this);
        }
        this.roomId = roomId;
        this.user = userInfo;
        this.roomConfig = config;
        this.joinTime = SystemClock.elapsedRealtime();
        if (handler != null) {
            // The error code, join type and elapsed time are always 0 here, where the SDK reports
            // whether this was a first join or a rejoin and how many milliseconds the join took.
            handler.onJoinRoomResult(roomId, userInfo.getUid(), 0, 0, 0);
        }
        for (RTCEngine other : others) {
            if (other.isPublishing()) {
                userVisible(other);
            }
        }
        if (isPublishing()) {
            for (RTCEngine other : others) {
                other.userVisible(this);
            }
        }
        return 0;
    }

    public void leaveRoom() {
        String left = roomId;
        if (left == null) {
            return;
        }
        boolean wasPublishing = isPublishing();
        List<RTCEngine> others = roomMembers();
        synchronized (ROOMS) {
            List<RTCEngine> members = ROOMS.get(left);
            if (members != null) {
                members.remove(this);
                if (members.isEmpty()) {
                    ROOMS.remove(left);
                }
            }
        }
        if (wasPublishing) {
            for (RTCEngine other : others) {
                other.userGone(this, 0);
            }
        }
        // Only the duration in whole seconds and the user count are set, so any other stats field
        // keeps its default, where the SDK also reports traffic figures for the session.
        IRTCEngineEventHandler.RTCRoomStats stats = new IRTCEngineEventHandler.RTCRoomStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinTime) / 1000);
        stats.users = others.size() + 1;
        roomId = null;
        subscribedUsers.clear();
        firstVideoSeen.clear();
        firstAudioSeen.clear();
        if (handler != null) {
            handler.onLeaveRoom(stats);
        }
    }

    /** A broadcaster publishes its stream and is seen by the room; a silent audience is not. */
    public int setUserRole(ClientRole role) {
        if (destroyed || role == null) {
            return -1;
        }
        boolean before = isPublishing();
        this.role = role;
        boolean after = isPublishing();
        if (before != after) {
            for (RTCEngine other : roomMembers()) {
                if (after) {
                    other.userVisible(this);
                } else {
                    other.userGone(this, 1);
                }
            }
        }
        return 0;
    }

    // ---- capture ----

    public void startVideoCapture() {
        setVideoCapture(true);
    }

    public void stopVideoCapture() {
        setVideoCapture(false);
    }

    public void startAudioCapture() {
        setAudioCapture(true);
    }

    public void stopAudioCapture() {
        setAudioCapture(false);
    }

    private void setVideoCapture(boolean on) {
        if (destroyed || videoCapturing == on) {
            return;
        }
        videoCapturing = on;
        if (on && !firstLocalVideo && handler != null) {
            firstLocalVideo = true;
            Pair size = encodedSize();
            handler.onFirstLocalVideoFrame(size.width, size.height, 0);
        }
        if (!isPublishing()) {
            return;
        }
        for (RTCEngine other : roomMembers()) {
            if (other.handler != null) {
                if (on) {
                    other.handler.onUserStartVideoCapture(user.getUid());
                } else {
                    other.handler.onUserStopVideoCapture(user.getUid());
                }
            }
            other.deliverFirstFrames(this);
        }
    }

    private void setAudioCapture(boolean on) {
        if (destroyed || audioCapturing == on) {
            return;
        }
        audioCapturing = on;
        if (on && !firstLocalAudio && handler != null) {
            firstLocalAudio = true;
            handler.onFirstLocalAudioFrame(0);
        }
        if (!isPublishing()) {
            return;
        }
        for (RTCEngine other : roomMembers()) {
            if (other.handler != null) {
                if (on) {
                    other.handler.onUserStartAudioCapture(user.getUid());
                } else {
                    other.handler.onUserStopAudioCapture(user.getUid());
                }
            }
            other.deliverFirstFrames(this);
        }
    }

    // ---- subscribing ----

    public void subscribeUserStream(String uid, StreamIndex index, SubscribeMediaType type, SubscribeVideoConfig config) {
        if (destroyed || uid == null) {
            return;
        }
        subscribedUsers.add(uid);
        for (RTCEngine other : roomMembers()) {
            if (uid.equals(other.user.getUid()) && other.isPublishing()) {
                deliverFirstFrames(other);
            }
        }
    }

    public void pauseAllSubscribedStream(PauseResumeControlMediaType type) {
        setPaused(type, true);
    }

    public void resumeAllSubscribedStream(PauseResumeControlMediaType type) {
        setPaused(type, false);
    }

    private void setPaused(PauseResumeControlMediaType type, boolean paused) {
        if (type == PauseResumeControlMediaType.RTC_PAUSE_RESUME_CONTROL_AUDIO) {
            remoteAudioPaused = paused;
        } else {
            remoteVideoPaused = paused;
        }
        if (!paused) {
            for (RTCEngine other : roomMembers()) {
                if (other.isPublishing()) {
                    deliverFirstFrames(other);
                }
            }
        }
    }

    public boolean isRemoteAudioPaused() {
        return remoteAudioPaused;
    }

    public boolean isRemoteVideoPaused() {
        return remoteVideoPaused;
    }

    // ---- views and settings, kept for the app to read back ----

    public int setRemoteVideoCanvas(String uid, StreamIndex index, VideoCanvas canvas) {
        if (destroyed || uid == null || canvas == null) {
            return -1;
        }
        remoteViews.put(uid, canvas.renderView);
        return 0;
    }

    public int setLocalVideoCanvas(StreamIndex index, VideoCanvas canvas) {
        if (destroyed || canvas == null) {
            return -1;
        }
        localView = canvas.renderView;
        return 0;
    }

    public View getRemoteView(String uid) {
        return remoteViews.get(uid);
    }

    public View getLocalView() {
        return localView;
    }

    public int setVideoEncoderConfig(List<VideoStreamDescription> descriptions) {
        if (destroyed || descriptions == null || descriptions.isEmpty()) {
            return -1;
        }
        encoderConfig = new ArrayList<>(descriptions);
        return 0;
    }

    public int registerMetadataObserver(IMetadataObserver observer) {
        metadataObserver = observer;
        return 0;
    }

    public int setBusinessId(String id) {
        if (id == null) {
            return -1;
        }
        businessId = id;
        return 0;
    }

    public int setLocalVideoMirrorType(MirrorType type) {
        if (type == null) {
            return -1;
        }
        mirrorType = type;
        return 0;
    }

    public int switchCamera(CameraId id) {
        if (destroyed || id == null) {
            return -1;
        }
        cameraId = id;
        return 0;
    }

    public void setVideoSourceType(VideoSourceType type) {
        videoSourceType = type;
    }

    public int setAudioPlaybackDevice(AudioPlaybackDevice device) {
        return device == null ? -1 : 0;
    }

    public int enableVideoEffect(boolean enable) {
        return 0;
    }

    public void setAudioProfile(AudioProfileType type) {
    }

    public void setAudioScenario(AudioScenarioType type) {
    }

    /**
     * The interval is ignored, so no volume reports ever reach the handler, where the SDK reports
     * the speakers' volumes at this interval.
     */
    public void setAudioVolumeIndicationInterval(int interval) {
    }

    public int setRemoteSubscribeFallbackOption(SubscribeFallbackOptions option) {
        return option == null ? -1 : 0;
    }

    public int setPublishFallbackOption(PublishFallbackOption option) {
        return option == null ? -1 : 0;
    }

    public int setRemoteUserPriority(String uid, RemoteUserPriority priority) {
        return uid == null || priority == null ? -1 : 0;
    }

    public String getRoomId() {
        return roomId;
    }

    public ClientRole getUserRole() {
        return role;
    }

    public boolean isVideoCapturing() {
        return videoCapturing;
    }

    public boolean isAudioCapturing() {
        return audioCapturing;
    }

    // ---- between engines ----

    private boolean isPublishing() {
        return roomId != null && role == ClientRole.CLIENT_ROLE_BROADCASTER
                && (roomConfig == null || roomConfig.isAutoPublish);
    }

    private List<RTCEngine> roomMembers() {
        List<RTCEngine> others = new ArrayList<>();
        if (roomId == null) {
            return others;
        }
        synchronized (ROOMS) {
            List<RTCEngine> members = ROOMS.get(roomId);
            if (members != null) {
                others.addAll(members);
            }
        }
        others.remove(this);
        return others;
    }

    private RTCStream streamOf(RTCEngine publisher) {
        RTCStream stream = new RTCStream();
        stream.userId = publisher.user.getUid();
        stream.roomId = publisher.roomId;
        // Every stream claims both audio and video, whatever the publisher captures, where the
        // SDK's stream tells which media the publisher sends.
        stream.hasAudio = true;
        stream.hasVideo = true;
        stream.videoStreamDescriptions = new ArrayList<>(publisher.encoderConfig);
        return stream;
    }

    private void userVisible(RTCEngine publisher) {
        if (handler != null) {
            handler.onUserJoined(publisher.user, 0);
            handler.onStreamAdd(streamOf(publisher));
        }
        if (roomConfig == null || roomConfig.isAutoSubscribeAudio || roomConfig.isAutoSubscribeVideo) {
            subscribedUsers.add(publisher.user.getUid());
        }
        deliverFirstFrames(publisher);
    }

    private void userGone(RTCEngine publisher, int reason) {
        String uid = publisher.user.getUid();
        subscribedUsers.remove(uid);
        firstVideoSeen.remove(uid);
        firstAudioSeen.remove(uid);
        if (handler != null) {
            handler.onStreamRemove(streamOf(publisher), reason);
            handler.onUserLeave(uid, reason);
        }
    }

    /** The first frames of a subscribed publisher arrive once its capture is on and the kind is not paused. */
    private void deliverFirstFrames(RTCEngine publisher) {
        String uid = publisher.user.getUid();
        if (handler == null || !subscribedUsers.contains(uid)) {
            return;
        }
        if (publisher.videoCapturing && !remoteVideoPaused && firstVideoSeen.add(uid)) {
            Pair size = publisher.encodedSize();
            handler.onFirstRemoteVideoFrame(uid, size.width, size.height, 0);
        }
        if (publisher.audioCapturing && !remoteAudioPaused && firstAudioSeen.add(uid)) {
            handler.onFirstRemoteAudioFrame(uid, 0);
        }
    }

    private Pair encodedSize() {
        if (encoderConfig.isEmpty()) {
            return new Pair(640, 360);
        }
        android.util.Pair<Integer, Integer> size = encoderConfig.get(0).videoSize;
        return new Pair(size.first, size.second);
    }

    private static final class Pair {
        final int width;
        final int height;

        Pair(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
