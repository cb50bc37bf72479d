/*
 * Collects per-room, per-stream media statistics from RTC callbacks and mute or enable changes,
 * and on a repeating two-second cycle on the report thread turns them into one JSON
 * stream-statistics event for OnerReport. The class is a process-wide singleton. init starts a
 * self-rescheduling loop, and startReport arms it so that cycles after the first build and send a
 * report. Users registered through addUser or setPublishInfo form mUserList. At the end of every
 * cycle addUserToMap seeds a fresh StreamInfo for each listed user, and the update and set methods
 * only fill entries that already exist. The user and room work-state maps persist across cycles
 * and supply the enable and mute flags and the video stop-code bitmask.
 */
package com.ss.video.rtc.oner.report;

import android.os.Process;
import android.text.TextUtils;

import com.ss.video.rtc.oner.audio.AudioVolumeInfo;
import com.ss.video.rtc.oner.stats.LocalAudioStats;
import com.ss.video.rtc.oner.stats.LocalVideoStats;
import com.ss.video.rtc.oner.stats.RemoteAudioStats;
import com.ss.video.rtc.oner.stats.RemoteVideoStats;
import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.utils.MonitorUtils;
import com.ss.video.rtc.oner.utils.OnerContextManager;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnerStreamStasticsReport {
    private static final String TAG = OnerStreamStasticsReport.class.getSimpleName();

    /**
     * Room id to stream key to StreamInfo, where the stream key is a user id or a user id plus
     * SCREEN, matching mUserList. The report task clears it and re-seeds it every cycle, so each
     * report carries only what arrived since the last one.
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<String, StreamInfo>> mStreamInfoMap = new ConcurrentHashMap<>();

    // key:room id; key:(user id or user id_oner_screen)
    private ConcurrentHashMap<String, ConcurrentHashMap<String, UserWorkState>> mWorkStateMap = new ConcurrentHashMap<>();
    /**
     * Room-wide mute-all and default-mute flags, created on demand by getRoomWorkState and
     * consulted only for users whose own remote-mute flag is still null.
     */
    private ConcurrentHashMap<String, RoomWorkState> mRoomStateMap = new ConcurrentHashMap<>();

    // key:room id; value:(user id or user id_oner_screen)
    private ConcurrentHashMap<String, CopyOnWriteArrayList<String>> mUserList = new ConcurrentHashMap<>();

    /**
     * Latest room-level RtcStats copy per room for the current cycle. It is cleared with the
     * stream map, so a room that sent no stats this cycle reports -1 in its room fields.
     */
    private ConcurrentHashMap<String, RtcStats> mRtcStatsMap = new ConcurrentHashMap<>();

    /**
     * Wall-clock time of the previous cycle. The report task subtracts it from the current time to
     * get stats_interval in milliseconds.
     */
    private long mCurrentTime = -1;

    /**
     * True until the first cycle after startReport has stamped mCurrentTime. That cycle sends
     * nothing. getCpuData also uses it to decide whether to take a baseline sample or compute a
     * usage.
     */
    private volatile boolean mIsFirstReport = true;
    /**
     * Gates whether cycles do any work. The loop keeps being scheduled while it is false.
     */
    private volatile boolean isReport = false;
    /**
     * Whether the loop should keep rescheduling itself. The scheduling step reads it under this
     * object's monitor.
     */
    private volatile boolean isInit = false;
    /**
     * Guarded by this object's monitor. It is true while a chain of scheduled report calls exists,
     * so init never starts a second chain.
     */
    private boolean mLoopPending = false;
    /**
     * Suffix that separates a user's screen-share stream key from the same user's camera stream
     * key.
     */
    private static final String SCREEN = "_oner_screen";
    /**
     * Seconds between report cycles, passed to postToReportDelayed.
     */
    private static final int ONERRTC_STATS_INTERVAL = 2;
    private boolean mIsBackGround = false;
    /**
     * The First fields hold the previous CPU time sample and the Second fields the latest.
     * getCpuData moves Second into First after each computation.
     */
    private float mTotalCpuTimeFirst = 0;
    private float mTotalCpuTimeSecond = 0;

    private float mUsedCpuTimeFirst = 0;
    private float mUsedCpuTimeSecond = 0;

    private float mAppCpuTimeFirst = 0;
    private float mAppCpuTimeSecond = 0;

    /**
     * A value of -1 means not yet measured. reset restores -1 for the CPU usages and mMemory.
     */
    private float mCpuTotalUsage = -1;
    private float mCpuAppUsage = -1;
    private float mMemoryApp = -1;
    private float mMemoryTotal = -1;
    /**
     * Holds MonitorUtils.getPidMemorySize divided by 1024, truncated by integer division.
     */
    private int mMemory = -1;
    /**
     * Value of the last updateAudioVolume call with a non-null speaker array. It is written as the
     * same total_volume into every room object.
     */
    private int mTotalVolume = 0;

    /**
     * Global video switch. When it is false, getVideoStopCode sets DISABLE_VIDEO for every remote
     * stream.
     */
    private boolean mEnableVideo = true;
    /**
     * Local publisher flags, copied into the "up" stream entry when it is seeded or updated.
     */
    private boolean mEnableLocalVideo = true;
    private boolean mEnableAudio = true;
    private boolean mEnableLocalAudio = true;
    private boolean mMuteLocalVideoStream = false;
    private boolean mMuteLocalAudioStream = false;
    private boolean mIsConnection = true;
    /**
     * Bits OR'ed into a stream's videoStopCode by getVideoStopCode. Each constant is a distinct
     * bit, so the causes can be combined. For example, a user who disabled local video while the
     * app is in the background gets 0x02 | 0x80 = 0x82, which is 130.
     */
    public static final int USER_DISABLE_LOCAL_VIDEO = 0x00000002;
    public static final int USER_MUTE_LOCAL_VIDEO = 0x00000004;
    public static final int DISABLE_VIDEO = 0x00000008;
    public static final int MUTE_REMOTE_VIDEO = 0x00000010;
    public static final int MUTE_ALL_REMOTE_VIDEO = 0x00000020;
    public static final int SET_DEFAULT_MUTE_ALL_REMOTE_VIDEO = 0x00000040;
    public static final int BACK_GROUND = 0x00000080;

    /**
     * Held weakly so this singleton does not keep the fetcher alive. Once the referent is
     * collected, reports carry an empty audios_info array.
     */
    private WeakReference<IByteAudioStatusFetcher> mByteAudioStatusFetcher;

    /**
     * Holder-class idiom: the JVM builds the instance on the first getStreamReport call, and class
     * initialization makes that thread-safe.
     */
    private static class OnerStreamStasticsReportInstance {
        private static final OnerStreamStasticsReport instance = new OnerStreamStasticsReport();
    }

    public static OnerStreamStasticsReport getStreamReport() {
        return OnerStreamStasticsReportInstance.instance;
    }

    private OnerStreamStasticsReport() {
    }

    /**
     * Idempotent while already initialised. If init is called again after unInit while a delayed
     * cycle is still queued, mLoopPending is still true. No new chain starts, and the queued cycle
     * sees isInit true and keeps the old chain going.
     */
    public void init() {
        synchronized (this) {
            if (isInit) {
                return;
            }
            isInit = true;
            if (!mLoopPending) {
                mLoopPending = true;
                report();
            }
        }
    }

    /**
     * Runs without the monitor. The loop stops only at the next scheduling check, which then
     * clears mLoopPending, so one already-queued cycle still runs.
     */
    public void unInit() {
        isInit = false;
    }

    /**
     * Unregisters any previous local user first, so only one local "up" stream key is listed.
     * addUserToMap recognises the local user by equality with mUserId.
     */
    public void setPublishInfo(String roomId, String userId) {
        setUnPublishInfo();
        mRoomId = roomId;
        mUserId = userId;

        addUser(mRoomId, mUserId, false);
    }

    /**
     * Resets both ids to empty strings. getStreamInfo then returns null for them, so the local
     * update and set methods change only the flags and no stream entry.
     */
    public void setUnPublishInfo() {
        if (!TextUtils.isEmpty(mRoomId) && !TextUtils.isEmpty(mUserId)) {
            removeUser(mRoomId, mUserId, false);
        }
        mRoomId = "";
        mUserId = "";
    }

    /**
     * Acts only when reporting is off. reset sets mIsFirstReport, so the next cycle only stamps
     * the time. The local user is added again because stopReport cleared mUserList.
     */
    public void startReport() {
        if (!isReport) {
            reset();
            addUser(mRoomId, mUserId, false);
            isReport = true;
        }
    }

    /**
     * reset turns isReport off. Clearing the work-state maps discards every per-user and per-room
     * mute or enable choice, so later streams start from the defaults.
     */
    public void stopReport() {
        reset();
        mRoomStateMap.clear();
        mWorkStateMap.clear();
        mUserList.clear();
    }

    /**
     * Passing null detaches the fetcher. Otherwise the fetcher is wrapped in a new weak reference,
     * replacing any earlier one.
     */
    public void setupByteAudioFetcher(IByteAudioStatusFetcher fetcher) {
        if (fetcher == null) {
            mByteAudioStatusFetcher = null;
        } else {
            mByteAudioStatusFetcher = new WeakReference<>(fetcher);
        }
    }

    /**
     * Copies the fields into a per-room object that lives until the cycle clears it, so later
     * calls in a cycle overwrite earlier ones. The four CPU and memory ratios also overwrite the
     * global fields reported at the top level, so with several rooms the last room to call wins.
     */
    public void updateRtcStats(String roomId, RtcStats rtcStats) {
        if (!TextUtils.isEmpty(roomId) && rtcStats != null) {
            RtcStats newRtcStats = mRtcStatsMap.get(roomId);
            if (newRtcStats == null) {
                newRtcStats = new RtcStats();
                mRtcStatsMap.put(roomId, newRtcStats);
            }
            newRtcStats.totalDuration = rtcStats.totalDuration;
            newRtcStats.txBytes = rtcStats.txBytes;
            newRtcStats.rxBytes = rtcStats.rxBytes;
            newRtcStats.txKBitRate = rtcStats.txKBitRate;
            newRtcStats.rxKBitRate = rtcStats.rxKBitRate;
            newRtcStats.txAudioKBitRate = rtcStats.txAudioKBitRate;
            newRtcStats.rxAudioKBitRate = rtcStats.rxAudioKBitRate;
            newRtcStats.txVideoKBitRate = rtcStats.txVideoKBitRate;
            newRtcStats.rxVideoKBitRate = rtcStats.rxVideoKBitRate;
            newRtcStats.users = rtcStats.users;
            newRtcStats.txPacketLossRate = rtcStats.txPacketLossRate;
            newRtcStats.rxPacketLossRate = rtcStats.rxPacketLossRate;
            newRtcStats.memoryAppUsageRatio = rtcStats.memoryAppUsageRatio;
            newRtcStats.memoryTotalUsageRatio = rtcStats.memoryTotalUsageRatio;
            newRtcStats.cpuAppUsageRatio = rtcStats.cpuAppUsageRatio;
            newRtcStats.cpuTotalUsageRatio = rtcStats.cpuTotalUsageRatio;
            // These are the same fields getCpuData writes, so whichever of the two runs last sets
            // the reported values.
            mMemoryApp = (float) rtcStats.memoryAppUsageRatio;
            mMemoryTotal = (float) rtcStats.memoryTotalUsageRatio;
            mCpuAppUsage = (float) rtcStats.cpuAppUsageRatio;
            mCpuTotalUsage = (float) rtcStats.cpuTotalUsageRatio;
        }
    }

    /**
     * Fills the local "up" entry only if addUserToMap seeded it this cycle. Values are overwritten
     * rather than accumulated, so the report carries the last sample before the cycle ends.
     */
    public void updateLocalVideoStats(LocalVideoStats localVideoStats) {
        StreamInfo newStreamInfo = getStreamInfo(mRoomId, mUserId);
        if (newStreamInfo != null) {
            newStreamInfo.roomId = mRoomId;
            newStreamInfo.direction = "up";
            newStreamInfo.streamUserId = mUserId;
            newStreamInfo.videoKBitrate = (int) localVideoStats.sentKBitrate;
            newStreamInfo.videoFrame = localVideoStats.sentFrameRate;
            newStreamInfo.videoLost = localVideoStats.videoLostRatio;
            newStreamInfo.rtt = localVideoStats.rtt;
            newStreamInfo.width = localVideoStats.width;
            newStreamInfo.height = localVideoStats.height;
            newStreamInfo.videoEnable = mEnableLocalVideo;
            newStreamInfo.videoMute = mMuteLocalVideoStream;

            newStreamInfo.videoTargetKBitrate = localVideoStats.targetKBitrate;
            newStreamInfo.videoCodecType = localVideoStats.codecType;
        }

    }

    /**
     * Screen streams are keyed with the SCREEN suffix so they stay apart from the same user's
     * camera entry. getUserWorkState runs before the null check and creates default state for an
     * unknown user as a side effect.
     */
    public void updateRemoteVideoStats(String roomId, RemoteVideoStats remoteVideoStats) {
        if (!TextUtils.isEmpty(roomId) && remoteVideoStats != null) {
            String userId;
            if (remoteVideoStats.isScreen) {
                userId = remoteVideoStats.uid + SCREEN;
            } else {
                userId = remoteVideoStats.uid;
            }
            StreamInfo newStreamInfo = getStreamInfo(roomId, userId);
            UserWorkState userWorkState = getUserWorkState(roomId, userId);
            if (newStreamInfo != null) {
                newStreamInfo.roomId = roomId;
                newStreamInfo.direction = "down";
                newStreamInfo.videoKBitrate = (int) remoteVideoStats.receivedKBitrate;
                newStreamInfo.videoFrame = remoteVideoStats.decoderOutputFrameRate;
                newStreamInfo.videoLost = remoteVideoStats.videoLossRate;
                newStreamInfo.rtt = remoteVideoStats.rtt;
                newStreamInfo.width = remoteVideoStats.width;
                newStreamInfo.height = remoteVideoStats.height;
                newStreamInfo.videoEnable = userWorkState.enableLocalVideo;
                newStreamInfo.videoMute = userWorkState.muteLocalVideo;
                // A null per-user flag falls back to the room flags. For example, per-user null
                // with the room's default mute set gives true, while an explicit per-user false
                // gives false even if the room has mute-all set.
                newStreamInfo.videoMuteRemote = userWorkState.muteRemoteVideo == null ? (getRoomWorkState(roomId).isMuteRemoteAllVideo || getRoomWorkState(roomId).isDefaultMuteRemoteVideo) : userWorkState.muteRemoteVideo;
                newStreamInfo.videoNetworkElapse = (int) remoteVideoStats.e2eDelay;
                newStreamInfo.streamType = remoteVideoStats.rxStreamType;
                newStreamInfo.isScreen = remoteVideoStats.isScreen;
            }
        }
    }

    /**
     * Same pattern as updateLocalVideoStats, for the audio half of the local entry.
     */
    public void updateLocalAudioStats(LocalAudioStats localAudioStats) {
        StreamInfo newStreamInfo = getStreamInfo(mRoomId, mUserId);
        if (newStreamInfo != null) {
            newStreamInfo.roomId = mRoomId;
            newStreamInfo.direction = "up";
            newStreamInfo.audioKBitrate = (int) localAudioStats.sentKBitrate;
            newStreamInfo.audioLost = localAudioStats.audioLossRate;
            newStreamInfo.audioEnable = mEnableLocalAudio;
            newStreamInfo.audioMute = mMuteLocalAudioStream;

            newStreamInfo.recordSampleRate = localAudioStats.recordSampleRate;
        }

    }

    /**
     * Audio is keyed by the plain uid, because screen streams have no audio entry in the report.
     */
    public void updateRemoteAudio(String roomId, RemoteAudioStats remoteAudioStats) {
        if (!TextUtils.isEmpty(roomId) && remoteAudioStats != null) {
            StreamInfo newStreamInfo = getStreamInfo(roomId, remoteAudioStats.uid);
            UserWorkState userWorkState = getUserWorkState(roomId, remoteAudioStats.uid);
            if (newStreamInfo != null) {
                newStreamInfo.roomId = roomId;
                newStreamInfo.streamUserId = remoteAudioStats.uid;
                newStreamInfo.direction = "down";
                newStreamInfo.audioKBitrate = (int) remoteAudioStats.receivedKBitrate;
                newStreamInfo.audioLost = remoteAudioStats.audioLossRate;
                newStreamInfo.audioEnable = userWorkState.enableLocalAudio;
                newStreamInfo.audioMute = userWorkState.muteLocalAudio;
                // Same null fallback to the room flags as for video, using the audio room flags.
                newStreamInfo.audioMuteRemote = userWorkState.muteRemoteAudio == null ? (getRoomWorkState(roomId).isMuteRemoteAllAudio || getRoomWorkState(roomId).isDefaultMuteRemoteAudio) : userWorkState.muteRemoteAudio;
                newStreamInfo.audioNetworkElapse = (int) remoteAudioStats.e2eDelay;
                newStreamInfo.audioStallCount = remoteAudioStats.stallCount;
                newStreamInfo.audioStallDuration = remoteAudioStats.stallDuration;

                newStreamInfo.playSampleRate = remoteAudioStats.playSampleRate;
            }
        }

    }

    /**
     * Each speaker is looked up by its own channelId and uid. Speakers with no seeded entry are
     * skipped. A null array leaves mTotalVolume at 0 for this call.
     */
    public void updateAudioVolume(String roomId, AudioVolumeInfo[] speakers, int totalVolume) {
        mTotalVolume = 0;
        if (speakers != null) {
            for (AudioVolumeInfo speaker : speakers) {
                StreamInfo newStreamInfo = getStreamInfo(speaker.channelId, speaker.uid);
                if (newStreamInfo != null) {
                    newStreamInfo.roomId = speaker.channelId;
                    newStreamInfo.volume = speaker.volume;
                }
            }
            mTotalVolume = totalVolume;
        }
    }

    /**
     * Stall counters add up across calls within a cycle. If any stop-code bit is set, all four
     * counters are zeroed and the code is stored instead, so stalls of stopped video are not
     * counted. For example, calls adding 1 and then 2 stalls give 3, and a later call made while
     * the stream is muted resets the count to 0.
     */
    public void updateVideoStall(String roomId, VideoStallInfo videoStallInfo, boolean isScreen) {
        if (!TextUtils.isEmpty(roomId) && videoStallInfo != null) {
            String userId;
            if (isScreen) {
                userId = videoStallInfo.uid + SCREEN;
            } else {
                userId = videoStallInfo.uid;
            }
            StreamInfo newStreamInfo = getStreamInfo(roomId, userId);
            UserWorkState userWorkState = getUserWorkState(roomId, userId);
            if (newStreamInfo != null) {
                // Holds the raw uid even for a screen key. The suffix lives only in the map key.
                newStreamInfo.streamUserId = videoStallInfo.uid;
                newStreamInfo.direction = "down";
                // Computed from the current user, room and background state, so it must run after
                // any state change that should count.
                int code = getVideoStopCode(roomId, userId);
                if (code != 0) {
                    newStreamInfo.videoStallCount = 0;
                    newStreamInfo.videoStallDuration = 0;
                    newStreamInfo.videoStallCount200 = 0;
                    newStreamInfo.videoStallDuration200 = 0;
                    newStreamInfo.videoStopCode = code;
                } else {
                    newStreamInfo.videoStallCount += videoStallInfo.videoStallCount;
                    newStreamInfo.videoStallDuration += videoStallInfo.videoStallDuration;
                    newStreamInfo.videoStallCount200 += videoStallInfo.videoStallCount200;
                    newStreamInfo.videoStallDuration200 += videoStallInfo.videoStallDuration200;
                    newStreamInfo.videoStopCode = 0;
                }
                newStreamInfo.roomId = roomId;
                newStreamInfo.rendererOutputFrameRate = videoStallInfo.renderFrame;
                newStreamInfo.videoEnable = userWorkState.enableLocalVideo;
                newStreamInfo.videoMute = userWorkState.muteLocalVideo;
                newStreamInfo.videoMuteRemote = userWorkState.muteRemoteVideo == null ? (getRoomWorkState(roomId).isMuteRemoteAllVideo || getRoomWorkState(roomId).isDefaultMuteRemoteVideo) : userWorkState.muteRemoteVideo;
            }
        }
    }

    /**
     * Changes only the local flag. Remote stop codes are not affected because they read
     * mEnableVideo.
     */
    public void setLocalEnableVideo(boolean enable) {
        mEnableLocalVideo = enable;
        StreamInfo newStreamInfo = getStreamInfo(mRoomId, mUserId);
        if (newStreamInfo != null) {
            newStreamInfo.videoEnable = enable;
        }
    }

    /**
     * Also flips mEnableVideo, which sets DISABLE_VIDEO in the stop code of every remote stream at
     * its next computation.
     */
    public void setEnableVideo(boolean enable) {
        mEnableVideo = enable;
        mEnableLocalVideo = enable;
        StreamInfo newStreamInfo = getStreamInfo(mRoomId, mUserId);
        if (newStreamInfo != null) {
            newStreamInfo.videoEnable = enable;
        }

    }

    /**
     * Does not touch the live entry. The flag appears when updateLocalVideoStats runs or when
     * addUserToMap seeds the next cycle.
     */
    public void setLocalMuteLocalVideo(boolean mute) {
        mMuteLocalVideoStream = mute;
    }

    /**
     * Updates the camera key only. The stop code is recomputed after the state change so that it
     * includes the new flag.
     */
    public void setRemoteEnableVideo(String roomId, String userId, boolean enable) {
        UserWorkState userWorkState = getUserWorkState(roomId, userId);
        userWorkState.enableLocalVideo = enable;
        StreamInfo newStreamInfo = getStreamInfo(roomId, userId);
        if (newStreamInfo != null) {
            newStreamInfo.videoEnable = enable;
            newStreamInfo.videoStopCode = getVideoStopCode(roomId, userId);
        }

    }

    /**
     * Sets the flag on both the camera key and the screen key, and on their live entries if they
     * exist.
     */
    public void setRemoteMuteLocalVideo(String roomId, String userId, boolean mute) {
        UserWorkState userWorkState = getUserWorkState(roomId, userId);
        userWorkState.muteLocalVideo = mute;
        userWorkState = getUserWorkState(roomId, userId + SCREEN);
        userWorkState.muteLocalVideo = mute;

        StreamInfo newStreamInfo = getStreamInfo(roomId, userId);
        if (newStreamInfo != null) {
            newStreamInfo.videoMute = mute;
            newStreamInfo.videoStopCode = getVideoStopCode(roomId, userId);
        }

        newStreamInfo = getStreamInfo(roomId, userId + SCREEN);
        if (newStreamInfo != null) {
            newStreamInfo.videoMute = mute;
            newStreamInfo.videoStopCode = getVideoStopCode(roomId, userId);
        }

    }

    /**
     * Stores an explicit Boolean. From then on, getVideoStopCode uses MUTE_REMOTE_VIDEO for this
     * user and ignores the room's mute-all and default-mute flags.
     */
    public void setMuteRemoteVideo(String roomId, String userId, boolean mute) {
        UserWorkState userWorkState = getUserWorkState(roomId, userId);
        userWorkState.muteRemoteVideo = mute;
        userWorkState = getUserWorkState(roomId, userId + SCREEN);
        userWorkState.muteRemoteVideo = mute;
        StreamInfo newStreamInfo = getStreamInfo(roomId, userId);
        if (newStreamInfo != null) {
            newStreamInfo.videoMuteRemote = mute;
            newStreamInfo.videoStopCode = getVideoStopCode(roomId, userId);
        }

        newStreamInfo = getStreamInfo(roomId, userId + SCREEN);
        if (newStreamInfo != null) {
            newStreamInfo.videoMuteRemote = mute;
            newStreamInfo.videoStopCode = getVideoStopCode(roomId, userId);
        }

    }

    /**
     * Empty room ids are ignored.
     */
    public void setMuteRemoteAllVideo(String roomId, boolean mute) {

        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        RoomWorkState roomWorkState = getRoomWorkState(roomId);
        roomWorkState.isMuteRemoteAllVideo = mute;

        // Loops over the work state of every room, not only roomId, and gives each user an
        // explicit muteRemoteVideo. Those users then get MUTE_REMOTE_VIDEO rather than
        // MUTE_ALL_REMOTE_VIDEO, which only a user whose state is created later, with a null flag,
        // can get.
        for (ConcurrentHashMap<String, UserWorkState> workStateConcurrentHashMap : mWorkStateMap.values()) {
            if (workStateConcurrentHashMap != null) {
                for (UserWorkState userWorkState : workStateConcurrentHashMap.values()) {
                    userWorkState.muteRemoteVideo = mute;
                }
            }
        }

        ConcurrentHashMap<String, StreamInfo> map = mStreamInfoMap.get(roomId);
        if (map != null) {
            // Loops over keys rather than values because getVideoStopCode needs the stream key.
            // Only "down" entries are remote streams.
            for (String userId : map.keySet()) {
                StreamInfo streamInfo = map.get(userId);
                if ("down".equals(streamInfo.direction)) {
                    streamInfo.videoMuteRemote = mute;
                    streamInfo.videoStopCode = getVideoStopCode(roomId, userId);
                }
            }
        }
    }
    /**
     * Audio counterpart of setMuteRemoteAllVideo. There is no audio stop code, so only
     * audioMuteRemote is refreshed on this room's remote entries.
     */
    public void setMuteRemoteAllAudio(String roomId, boolean mute) {

        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        RoomWorkState roomWorkState = getRoomWorkState(roomId);
        roomWorkState.isMuteRemoteAllAudio = mute;

        for (ConcurrentHashMap<String, UserWorkState> workStateConcurrentHashMap : mWorkStateMap.values()) {
            if (workStateConcurrentHashMap != null) {
                for (UserWorkState userWorkState : workStateConcurrentHashMap.values()) {
                    userWorkState.muteRemoteAudio = mute;
                }
            }
        }

        ConcurrentHashMap<String, StreamInfo> map = mStreamInfoMap.get(roomId);
        if (map != null) {
            for (StreamInfo streamInfo : map.values()) {
                if ("down".equals(streamInfo.direction)) {
                    streamInfo.audioMuteRemote = mute;
                }
            }
        }
    }

    /**
     * Changes only the room flag, which matters only for users whose per-user flag is still null.
     * videoMuteRemote on live entries stays until their next update or seeding, but their stop
     * codes are recomputed now.
     */
    public void setDefaultMuteRemoteAllVideo(String roomId, boolean mute) {

        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        RoomWorkState roomWorkState = getRoomWorkState(roomId);
        roomWorkState.isDefaultMuteRemoteVideo = mute;

        ConcurrentHashMap<String, StreamInfo> map = mStreamInfoMap.get(roomId);
        if (map != null) {
            for (String userId : map.keySet()) {
                StreamInfo streamInfo = map.get(userId);
                if ("down".equals(streamInfo.direction)) {
                    streamInfo.videoStopCode = getVideoStopCode(roomId, userId);
                }
            }
        }
    }

    /**
     * Only the room flag changes. Live entries pick it up when a remote audio update or the next
     * seeding reads it.
     */
    public void setDefaultMuteRemoteAllAudio(String roomId, boolean mute) {

        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        RoomWorkState roomWorkState = getRoomWorkState(roomId);
        roomWorkState.isDefaultMuteRemoteAudio = mute;

    }

    /**
     * Sets both the global and the local audio flag, unlike setLocalEnableAudio.
     */
    public void setEnableAudio(boolean enable) {
        mEnableAudio = enable;
        mEnableLocalAudio = enable;
        StreamInfo newStreamInfo = getStreamInfo(mRoomId, mUserId);
        if (newStreamInfo != null) {
            newStreamInfo.audioEnable = enable;
        }
    }

    public void setLocalEnableAudio(boolean enable) {
        mEnableLocalAudio = enable;
        StreamInfo newStreamInfo = getStreamInfo(mRoomId, mUserId);
        if (newStreamInfo != null) {
            newStreamInfo.audioEnable = enable;
        }
    }

    /**
     * Like setLocalMuteLocalVideo, the live entry is not touched until the next update or seeding.
     */
    public void setLocalMuteLocalAudio(boolean mute) {
        mMuteLocalAudioStream = mute;
    }

    /**
     * The remote audio setters ignore empty room ids and change only the camera key's state, since
     * audio has no screen entry.
     */
    public void setRemoteEnableAudio(String roomId, String userId, boolean enable) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        UserWorkState userWorkState = getUserWorkState(roomId, userId);
        userWorkState.enableLocalAudio = enable;
        StreamInfo newStreamInfo = getStreamInfo(roomId, userId);
        if (newStreamInfo != null) {
            newStreamInfo.audioEnable = enable;
        }

    }

    public void setRemoteMuteLocalAudio(String roomId, String userId, boolean mute) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        UserWorkState userWorkState = getUserWorkState(roomId, userId);
        userWorkState.muteLocalAudio = mute;

        StreamInfo newStreamInfo = getStreamInfo(roomId, userId);
        if (newStreamInfo != null) {
            newStreamInfo.audioMute = mute;
        }

    }

    public void setMuteRemoteAudio(String roomId, String userId, boolean mute) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        UserWorkState userWorkState = getUserWorkState(roomId, userId);
        userWorkState.muteRemoteAudio = mute;

        StreamInfo newStreamInfo = getStreamInfo(roomId, userId);
        if (newStreamInfo != null) {
            newStreamInfo.audioMuteRemote = mute;
        }
    }

    /**
     * Lookup only: it never creates entries. It returns null for empty ids or for a user that
     * addUserToMap has not seeded this cycle, and every caller checks for that.
     */
    private StreamInfo getStreamInfo(String roomId, String userId) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId)) {
            return null;
        }
        StreamInfo streamInfo = null;
        ConcurrentHashMap<String, StreamInfo> map = mStreamInfoMap.get(roomId);
        if (map != null) {
            streamInfo = map.get(userId);
        }

        return streamInfo;
    }

    /**
     * Creates the room's inner map on first use and replaces any existing entry for the key.
     */
    private void addStreamInfo(String roomId, String userId, StreamInfo streamInfo) {
        ConcurrentHashMap<String, StreamInfo> map = mStreamInfoMap.get(roomId);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            mStreamInfoMap.put(roomId, map);
        }
        map.put(userId, streamInfo);
    }

    /**
     * Creates missing room maps and user states with defaults, so any lookup also recreates state
     * that removeUser deleted. It never returns null.
     */
    private UserWorkState getUserWorkState(String roomId, String userId) {
        ConcurrentHashMap<String, UserWorkState> map = mWorkStateMap.get(roomId);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            mWorkStateMap.put(roomId, map);
        }
        UserWorkState userWorkState = map.get(userId);
        if (userWorkState == null) {
            userWorkState = new UserWorkState();
            map.put(userId, userWorkState);
        }
        return userWorkState;
    }

    /**
     * Creates default room state on first lookup. It never returns null.
     */
    private RoomWorkState getRoomWorkState(String roomId) {
        RoomWorkState roomWorkState = mRoomStateMap.get(roomId);
        if (roomWorkState == null) {
            roomWorkState = new RoomWorkState();
            mRoomStateMap.put(roomId, roomWorkState);
        }
        return roomWorkState;
    }

    /**
     * The suffix is applied before the duplicate check, so a user's camera and screen keys are
     * listed separately, and repeated adds are ignored. A new user first gets an entry when
     * addUserToMap runs at the end of the current cycle.
     */
    public void addUser(String roomId, String userId, boolean isScreen) {
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(userId)) {
            CopyOnWriteArrayList<String> list;
            list = mUserList.get(roomId);
            if (isScreen) {
                userId += SCREEN;
            }
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                list.add(userId);
                mUserList.put(roomId, list);
            } else {
                if (!list.contains(userId)) {
                    list.add(userId);
                }
            }

        }
    }

    /**
     * Removes the key from the user list and its work state, but its StreamInfo may stay until the
     * cycle clears the map. buildStreamReport skips keys missing from mUserList, so the stale
     * entry is not reported.
     */
    public void removeUser(String roomId, String userId, boolean isScreen) {
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(userId)) {
            if (isScreen) {
                userId += SCREEN;
            }
            CopyOnWriteArrayList<String> userList = mUserList.get(roomId);
            if (userList != null) {
                userList.remove(userId);
            }
            ConcurrentHashMap<String, UserWorkState> workStateConcurrentHashMap = mWorkStateMap.get(roomId);
            if (workStateConcurrentHashMap != null) {
                workStateConcurrentHashMap.remove(userId);
            }
        }
    }

    /**
     * Removes both the screen key and the camera key of the user in one call.
     */
    public void removeUser(String roomId, String userId) {
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(userId)) {
            CopyOnWriteArrayList<String> userList = mUserList.get(roomId);
            if (userList != null) {
                userList.remove(userId + SCREEN);
                userList.remove(userId);
            }
            ConcurrentHashMap<String, UserWorkState> workStateConcurrentHashMap = mWorkStateMap.get(roomId);
            if (workStateConcurrentHashMap != null) {
                workStateConcurrentHashMap.remove(userId + SCREEN);
                workStateConcurrentHashMap.remove(userId);
            }
        }
    }

    /**
     * Drops the room's user list and work state. Its RoomWorkState in mRoomStateMap is kept.
     */
    public void removeRoomUser(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        CopyOnWriteArrayList<String> userList = mUserList.get(roomId);
        if (userList != null) {
            userList.clear();
            mUserList.remove(roomId);
        }
        ConcurrentHashMap<String, UserWorkState> workStateConcurrentHashMap = mWorkStateMap.get(roomId);
        if (workStateConcurrentHashMap != null) {
            workStateConcurrentHashMap.clear();
            mWorkStateMap.remove(roomId);
        }
    }

    /**
     * Ids of the local publisher, null until setPublishInfo or setUnPublishInfo runs.
     * TextUtils.isEmpty handles null, so the lookups behave as for empty.
     */
    private String mRoomId;
    private String mUserId;

    public void updateConnectionStatus(boolean connected) {
        mIsConnection = connected;
    }

    /**
     * Posts one cycle to the report thread, then schedules the next call from the calling thread.
     * A cycle does nothing while isReport is false. The first active cycle only stamps the time.
     * Later cycles build and send the report, then clear and re-seed the maps so callbacks
     * arriving before the next cycle fill fresh entries.
     */
    private void report() {
        OnerThreadpool.postToReport(() -> {
            if (isReport) {
                if (mIsFirstReport) {
                    mCurrentTime = System.currentTimeMillis();
                    mIsFirstReport = false;
                } else {
                    List<Map<String, Object>> audios = null;
                    // read the field once, it may be reset concurrently
                    WeakReference<IByteAudioStatusFetcher> fetcherReference = mByteAudioStatusFetcher;
                    if (fetcherReference != null) {
                        IByteAudioStatusFetcher fetcher = fetcherReference.get();
                        if (fetcher != null) {
                            audios = fetcher.fetch();
                        }
                    }

                    // Must run before addUserToMap below, because seeding computes stop codes from
                    // mIsBackGround.
                    getAppState();
                    long nextTime = System.currentTimeMillis();
                    // Measured interval in milliseconds. For example, a previous stamp of 10000
                    // and now 12003 give 2003.
                    int interval = (int) (nextTime - mCurrentTime);
                    mCurrentTime = nextTime;
                    // isReport is checked again because stopReport may run on another thread
                    // during the cycle.
                    if (isReport && mUserList.size() > 0) {
                        JSONObject jsonObject = buildStreamReport(audios, interval);
                        if (jsonObject != null) {
                            OnerReport.streamStatistics(jsonObject);
                        }
                    }
                    // Clearing and re-seeding happen even when nothing was sent, so each report
                    // covers exactly one cycle.
                    mStreamInfoMap.clear();
                    mRtcStatsMap.clear();
                    mTotalVolume = 0;
                    addUserToMap();
                }
            }
        });
        // The stop decision and the init check share the monitor, so a concurrent init either sees
        // mLoopPending still true or sees it cleared and starts a new chain.
        synchronized (this) {
            if (isInit) {
                OnerThreadpool.postToReportDelayed(this::report, ONERRTC_STATS_INTERVAL, TimeUnit.SECONDS);
            } else {
                mLoopPending = false;
            }
        }
    }

    /**
     * Leaves work-state maps and user lists alone. mCpuAppUsage, mCpuTotalUsage and mMemory go
     * back to -1, while the memory ratios keep their last values.
     */
    private void reset() {
        mStreamInfoMap.clear();
        mRtcStatsMap.clear();
        mTotalVolume = 0;
        isReport = false;
        mIsFirstReport = true;
        mCpuAppUsage = -1;
        mCpuTotalUsage = -1;
        mMemory = -1;
    }

    /**
     * Usage is the growth of used or app CPU time divided by the growth of total CPU time. For
     * example, total 1000 to 1200 and used 400 to 450 give 50 / 200 = 0.25, and app 100 to 120
     * gives 0.1. Results above 1, or cases where total time did not grow, leave the previous value
     * in place.
     */
    private void getCpuData() {
        if (mIsFirstReport) {
            mTotalCpuTimeFirst = MonitorUtils.getTotalCPUTime();
            mUsedCpuTimeFirst = MonitorUtils.getUsedCPUTime();
            mAppCpuTimeFirst = MonitorUtils.getAppCPUTime(Process.myPid());
        } else {
            mTotalCpuTimeSecond = MonitorUtils.getTotalCPUTime();
            mUsedCpuTimeSecond = MonitorUtils.getUsedCPUTime();
            mAppCpuTimeSecond = MonitorUtils.getAppCPUTime(Process.myPid());
            if (mTotalCpuTimeSecond - mTotalCpuTimeFirst > 0 && mUsedCpuTimeSecond - mUsedCpuTimeFirst >= 0) {
                float usage = (mUsedCpuTimeSecond - mUsedCpuTimeFirst) / (mTotalCpuTimeSecond - mTotalCpuTimeFirst);
                if (usage <= 1) {
                    mCpuTotalUsage = usage;
                }
            }
            if (mTotalCpuTimeSecond - mTotalCpuTimeFirst > 0 && mAppCpuTimeSecond - mAppCpuTimeFirst >= 0) {
                float usage = (mAppCpuTimeSecond - mAppCpuTimeFirst) / (mTotalCpuTimeSecond - mTotalCpuTimeFirst);
                if (usage <= 1) {
                    mCpuAppUsage = usage;
                }
            }
            // The latest sample becomes the baseline, so each usage covers only the span since the
            // previous call.
            mTotalCpuTimeFirst = mTotalCpuTimeSecond;
            mUsedCpuTimeFirst = mUsedCpuTimeSecond;
            mAppCpuTimeFirst = mAppCpuTimeSecond;
        }
        mMemory = MonitorUtils.getPidMemorySize(Process.myPid(), OnerContextManager.instance().getContext()) / 1024;
    }

    /**
     * Also records foreground or background in mIsBackGround, which adds BACK_GROUND to stop
     * codes.
     */
    private void getAppState() {
        if (OnerContextManager.instance().isInForeground()) {
            OnerReport.setAppStatus("active");
            mIsBackGround = false;
        } else {
            OnerReport.setAppStatus("background");
            mIsBackGround = true;
        }
    }

    /**
     * Builds one new StreamInfo for each listed key in each room, dropping the previous cycle's
     * metrics. A key equal to mUserId becomes the local "up" entry with the local flags. Every
     * other key, including a screen key, becomes "down" and takes its flags from the user and room
     * state.
     */
    private void addUserToMap() {
        String roomId;
        String userId;
        if (mUserList.size() > 0) {
            for (Map.Entry<String, CopyOnWriteArrayList<String>> map : mUserList.entrySet()) {
                roomId = map.getKey();
                CopyOnWriteArrayList<String> users = map.getValue();
                if (!TextUtils.isEmpty(roomId) && users != null) {
                    for (int i = 0; i < users.size(); i++) {
                        userId = users.get(i);
                        StreamInfo streamInfo = new StreamInfo();
                        // Strips the suffix so the reported stream_user_id is the plain user id,
                        // with is_screen marking the screen stream.
                        if (userId.endsWith(SCREEN)) {
                            streamInfo.isScreen = true;
                            streamInfo.streamUserId = userId.substring(0, userId.length() - SCREEN.length());
                        } else {
                            streamInfo.isScreen = false;
                            streamInfo.streamUserId = userId;
                        }
                        if (!userId.equals(mUserId)) {
                            // Creates default state for users without any, so seeding a remote
                            // user never fails.
                            UserWorkState userWorkState = getUserWorkState(roomId, userId);
                            streamInfo.direction = "down";
                            streamInfo.audioEnable = userWorkState.enableLocalAudio;
                            streamInfo.audioMute = userWorkState.muteLocalAudio;
                            streamInfo.videoEnable = userWorkState.enableLocalVideo;
                            streamInfo.videoMute = userWorkState.muteLocalVideo;
                            streamInfo.audioMuteRemote = userWorkState.muteRemoteAudio == null ? (getRoomWorkState(roomId).isMuteRemoteAllAudio || getRoomWorkState(roomId).isDefaultMuteRemoteAudio) : userWorkState.muteRemoteAudio;
                            streamInfo.videoMuteRemote = userWorkState.muteRemoteVideo == null ? (getRoomWorkState(roomId).isMuteRemoteAllVideo || getRoomWorkState(roomId).isDefaultMuteRemoteVideo) : userWorkState.muteRemoteVideo;
                            streamInfo.videoStopCode = getVideoStopCode(roomId, userId);
                        } else {
                            streamInfo.direction = "up";
                            streamInfo.audioEnable = mEnableLocalAudio;
                            streamInfo.audioMute = mMuteLocalAudioStream;
                            streamInfo.videoEnable = mEnableLocalVideo;
                            streamInfo.videoMute = mMuteLocalVideoStream;
                        }
                        streamInfo.roomId = roomId;
                        addStreamInfo(roomId, userId, streamInfo);
                    }
                }
            }
        }
    }

    /**
     * A room is skipped when OnerReport.getRoomInfo returns null for it. Room-level fields are -1
     * when the room sent no RtcStats this cycle. Returns null when no room was written or a
     * JSONException occurs, and the caller then sends nothing.
     */
    private JSONObject buildStreamReport(List<Map<String, Object>> audios, int interval) {
        try {
            JSONObject report = new JSONObject();

            JSONArray roomsStreamsArray = new JSONArray();
            String roomId;
            ConcurrentHashMap<String, StreamInfo> streams;

            boolean isValid = false;
            if (mStreamInfoMap != null && mStreamInfoMap.size() != 0 && mUserList != null && mUserList.size() != 0) {
                for (Map.Entry<String, ConcurrentHashMap<String, StreamInfo>> singleRoomStreamsEntry : mStreamInfoMap.entrySet()) {
                    roomId = singleRoomStreamsEntry.getKey();
                    streams = singleRoomStreamsEntry.getValue();
                    RoomInfo roomInfo = OnerReport.getRoomInfo(roomId);
                    if (TextUtils.isEmpty(roomId) || streams == null || roomInfo == null) {
                        continue;
                    }
                    JSONObject singleRoomJSONObject = new JSONObject();
                    singleRoomJSONObject.put("oner_room_id", roomId);
                    singleRoomJSONObject.put("oner_user_id", roomInfo.uid);
                    singleRoomJSONObject.put("room_session_id", roomInfo.sid);
                    RtcStats rtcStats = mRtcStatsMap.get(roomId);
                    singleRoomJSONObject.put("duration", rtcStats == null ? -1 : rtcStats.totalDuration);
                    singleRoomJSONObject.put("txBytes", rtcStats == null ? -1L : rtcStats.txBytes);
                    singleRoomJSONObject.put("rxBytes", rtcStats == null ? -1L : rtcStats.rxBytes);
                    singleRoomJSONObject.put("txAudioKBitrate", rtcStats == null ? -1 : rtcStats.txAudioKBitRate);
                    singleRoomJSONObject.put("rxAudioKBitrate", rtcStats == null ? -1 : rtcStats.rxAudioKBitRate);
                    singleRoomJSONObject.put("txVideoKBitrate", rtcStats == null ? -1 : rtcStats.txVideoKBitRate);
                    singleRoomJSONObject.put("rxVideoKBitrate", rtcStats == null ? -1 : rtcStats.rxVideoKBitRate);
                    singleRoomJSONObject.put("user_count", rtcStats == null ? -1 : rtcStats.users);
                    // The same global total goes into every room object.
                    singleRoomJSONObject.put("total_volume", mTotalVolume);

                    JSONArray streamInfoArray = new JSONArray();
                    StreamInfo streamInfo;
                    String streamUserId;
                    for (Map.Entry<String, StreamInfo> streamEntry : streams.entrySet()) {
                        streamUserId = streamEntry.getKey();
                        streamInfo = streamEntry.getValue();
                        // Skips entries whose key was removed from the user list since they were
                        // seeded.
                        if (!isInUserList(roomId, streamUserId)) {
                            continue;
                        }
                        JSONObject videoInfoJSONObject = new JSONObject();
                        JSONObject audioInfoJSONObject = new JSONObject();
                        videoInfoJSONObject.put("stream_user_id", streamInfo.streamUserId);
                        videoInfoJSONObject.put("direction", streamInfo.direction);
                        videoInfoJSONObject.put("media_type", "video");
                        videoInfoJSONObject.put("is_screen", streamInfo.isScreen);
                        videoInfoJSONObject.put("video_kbitrate", streamInfo.videoKBitrate);
                        videoInfoJSONObject.put("video_frame", streamInfo.videoFrame);
                        videoInfoJSONObject.put("video_lost", streamInfo.videoLost);
                        videoInfoJSONObject.put("rtt", streamInfo.rtt);
                        videoInfoJSONObject.put("width", streamInfo.width);
                        videoInfoJSONObject.put("height", streamInfo.height);
                        // The JSON records "disable", the inverse of the stored enable flag.
                        videoInfoJSONObject.put("disable", !streamInfo.videoEnable);
                        videoInfoJSONObject.put("mute", streamInfo.videoMute);
                        // Local "up" streams report encoder fields. Remote streams report receive,
                        // stall and stop-code fields.
                        if ("up".equals(streamInfo.direction)) {
                            videoInfoJSONObject.put("video_targetKbitrate", streamInfo.videoTargetKBitrate);
                            videoInfoJSONObject.put("video_codecType", streamInfo.videoCodecType);
                        } else {
                            videoInfoJSONObject.put("mute_remote", streamInfo.videoMuteRemote);
                            videoInfoJSONObject.put("video_network_elapse", streamInfo.videoNetworkElapse);
                            videoInfoJSONObject.put("video_stall_count", streamInfo.videoStallCount);
                            videoInfoJSONObject.put("video_stall_duration", streamInfo.videoStallDuration);
                            videoInfoJSONObject.put("video_stall_count_200", streamInfo.videoStallCount200);
                            videoInfoJSONObject.put("video_stall_duration_200", streamInfo.videoStallDuration200);
                            videoInfoJSONObject.put("video_render_frame", streamInfo.rendererOutputFrameRate);
                            videoInfoJSONObject.put("stream_type", streamInfo.streamType);
                            videoInfoJSONObject.put("video_stop_code", streamInfo.videoStopCode);
                        }

                        audioInfoJSONObject.put("stream_user_id", streamInfo.streamUserId);
                        audioInfoJSONObject.put("direction", streamInfo.direction);
                        audioInfoJSONObject.put("media_type", "audio");
                        audioInfoJSONObject.put("audio_kbitrate", streamInfo.audioKBitrate);
                        audioInfoJSONObject.put("audio_lost", streamInfo.audioLost);
                        audioInfoJSONObject.put("volume", streamInfo.volume);
                        audioInfoJSONObject.put("disable", !streamInfo.audioEnable);
                        audioInfoJSONObject.put("mute", streamInfo.audioMute);
                        if ("up".equals(streamInfo.direction)) {
                            audioInfoJSONObject.put("record_sample_rate", streamInfo.recordSampleRate);
                        } else {

                            audioInfoJSONObject.put("mute_remote", streamInfo.audioMuteRemote);
                            audioInfoJSONObject.put("audio_network_elapse", streamInfo.audioNetworkElapse);
                            audioInfoJSONObject.put("audio_stall_count", streamInfo.audioStallCount);
                            audioInfoJSONObject.put("audio_stall_duration", streamInfo.audioStallDuration);
                            audioInfoJSONObject.put("play_sample_rate", streamInfo.playSampleRate);
                        }
                        streamInfoArray.put(videoInfoJSONObject);
                        // Screen streams contribute only their video object. Camera streams
                        // contribute a video and an audio object.
                        if (!streamInfo.isScreen) {
                            streamInfoArray.put(audioInfoJSONObject);
                        }
                    }
                    singleRoomJSONObject.put("streams_info", streamInfoArray);
                    roomsStreamsArray.put(singleRoomJSONObject);
                    isValid = true;
                }
                // Process-wide fields are added once at the top level, outside the per-room
                // objects.
                if (isValid) {
                    report.put("rooms_streams_info", roomsStreamsArray);
                    report.put("stats_interval", interval);
                    report.put("memory", mMemory);
                    report.put("memory_app_usage", mMemoryApp);
                    report.put("memory_total_usage", mMemoryTotal);
                    report.put("cpu_app_usage", mCpuAppUsage);
                    report.put("cpu_total_usage", mCpuTotalUsage);
                    report.put("connection_status", mIsConnection ? 1 : 0);
                    report.put("audios_info", listToJSONArray(audios));
                    return report;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns false when the room has no user list at all.
     */
    private boolean isInUserList(String roomId, String userId) {
        CopyOnWriteArrayList<String> users = mUserList.get(roomId);
        if (users == null) {
            return false;
        }
        return users.contains(userId);
    }

    /**
     * Combines the global, user, room and background causes into a bitmask. The room's mute flags
     * count only when the user has no explicit remote-mute choice. For example, a null per-user
     * flag with both room flags set gives 0x40 | 0x20 = 0x60, while an explicit true gives only
     * 0x10.
     */
    private int getVideoStopCode(String roomId, String userId) {
        RoomWorkState roomWorkState = getRoomWorkState(roomId);
        UserWorkState userWorkState = getUserWorkState(roomId, userId);
        int videoStopCode = 0;
        if (!mEnableVideo) {
            videoStopCode |= DISABLE_VIDEO;
        }
        if (!userWorkState.enableLocalVideo) {
            videoStopCode |= USER_DISABLE_LOCAL_VIDEO;
        }
        if (userWorkState.muteLocalVideo) {
            videoStopCode |= USER_MUTE_LOCAL_VIDEO;
        }
        if (userWorkState.muteRemoteVideo == null) {
            if (roomWorkState.isDefaultMuteRemoteVideo) {
                videoStopCode |= SET_DEFAULT_MUTE_ALL_REMOTE_VIDEO;
            }
            if (roomWorkState.isMuteRemoteAllVideo) {
                videoStopCode |= MUTE_ALL_REMOTE_VIDEO;
            }
        } else {
            if (userWorkState.muteRemoteVideo) {
                videoStopCode |= MUTE_REMOTE_VIDEO;
            }
        }

        if (mIsBackGround) {
            videoStopCode |= BACK_GROUND;
        }
        return videoStopCode;
    }

    /**
     * Null or empty input gives an empty array, not null. Null or empty maps are dropped.
     */
    private static JSONArray listToJSONArray(List<Map<String, Object>> maps) {
        JSONArray jsonArray = new JSONArray();
        if (maps != null && maps.size() > 0) {
            for (Map<String, Object> map : maps) {
                JSONObject jsonObject = mapToJSONObject(map);
                if (jsonObject != null) {
                    jsonArray.put(jsonObject);
                }
            }
        }
        return jsonArray;
    }

    /**
     * Returns null for null or empty maps. It iterates a HashMap copy, so changes the fetcher
     * makes to its map during the loop do not affect it. A key whose value JSONObject rejects is
     * logged and left out.
     */
    private static JSONObject mapToJSONObject(Map<String, Object> map) {
        if (map == null || map.size() <= 0) return null;
        JSONObject jsonObject = new JSONObject();
        Map<String, Object> tMap = new HashMap<>(map);
        Set<String> keySet = tMap.keySet();
        JSONObject object = new JSONObject();
        for (String key : keySet) {
            try {
                jsonObject.put(key, tMap.get(key));
            } catch (JSONException e) {
                OnerLogUtil.w(TAG, "mapToJSONObject exception", e);
            }
        }
        return jsonObject;
    }

    /**
     * Per-room flags. Mute-all and default-mute are kept separately so the stop code can tell them
     * apart.
     */
    class RoomWorkState {
        public boolean isMuteRemoteAllVideo = false;
        public boolean isMuteRemoteAllAudio = false;

        public boolean isDefaultMuteRemoteVideo = false;
        public boolean isDefaultMuteRemoteAudio = false;

    }

    /**
     * Per-stream-key state, with defaults of enabled and unmuted. A null remote-mute Boolean means
     * no per-user choice, so the room flags apply. An explicit false overrides them.
     */
    class UserWorkState {
        public boolean enableLocalVideo = true;
        public boolean muteLocalVideo = false;
        public Boolean muteRemoteVideo = null;

        public boolean enableLocalAudio = true;
        public boolean muteLocalAudio = false;
        public Boolean muteRemoteAudio = null;

    }

    /**
     * Called once per non-first cycle on the report thread. Each returned map becomes one object
     * in audios_info.
     */
    public interface IByteAudioStatusFetcher {
        List<Map<String, Object>> fetch();
    }

}
