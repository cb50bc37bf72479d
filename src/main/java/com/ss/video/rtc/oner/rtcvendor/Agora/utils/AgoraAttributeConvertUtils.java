/*
 * Translates between the Agora SDK's types and the Oner layer's own types. Statistics arrive from
 * Agora engine callbacks and are copied into Oner stats objects. Video frames and live-transcoding
 * settings go the other way, into Agora objects. Codes for log level, errors, buffer types, pixel
 * formats, mirror mode, audio scenario, audio profile and network quality are mapped with switch
 * statements, most with a fallback for unlisted values. Every method except convertWarningCode is
 * static and independent, and the only state kept between calls is the caller-supplied map that
 * convertRemoteAudioStats uses to remember each uid's previous frozen time.
 */
package com.ss.video.rtc.oner.rtcvendor.Agora.utils;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.audio.AudioVolumeInfo;
import com.ss.video.rtc.oner.rtcvendor.ErrorCodeUtils;
import com.ss.video.rtc.oner.stats.LocalAudioStats;
import com.ss.video.rtc.oner.stats.LocalVideoStats;
import com.ss.video.rtc.oner.stats.RemoteAudioStats;
import com.ss.video.rtc.oner.stats.RemoteVideoStats;
import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoFrame;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.video.AgoraVideoFrame;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AgoraAttributeConvertUtils {

    /**
     * Log tag for the fallback messages written while building a LiveTranscoding.
     */
    private static final String TAG = "AgoraAttributeConvertUtils";

    /**
     * Copies a call-wide snapshot field by field; counts and kbps rates pass through unchanged,
     * while percentage fields are rescaled below.
     */
    public static RtcStats convertRtcStats(IRtcEngineEventHandler.RtcStats agoraRtcStats) {
        RtcStats rtcStats = new RtcStats();
        rtcStats.users = agoraRtcStats.users;
        rtcStats.totalDuration = agoraRtcStats.totalDuration;
        rtcStats.txBytes = agoraRtcStats.txBytes;
        rtcStats.rxBytes = agoraRtcStats.rxBytes;
        rtcStats.txKBitRate = agoraRtcStats.txKBitRate;
        rtcStats.rxKBitRate = agoraRtcStats.rxKBitRate;
        rtcStats.txAudioKBitRate = agoraRtcStats.txAudioKBitRate;
        rtcStats.rxAudioKBitRate = agoraRtcStats.rxAudioKBitRate;
        rtcStats.txVideoKBitRate = agoraRtcStats.txVideoKBitRate;
        rtcStats.rxVideoKBitRate = agoraRtcStats.rxVideoKBitRate;
        // Agora reports loss as a percentage, so dividing by 100.0f gives a fraction: 5 becomes
        // 0.05.
        rtcStats.txPacketLossRate = agoraRtcStats.txPacketLossRate / 100.0f;
        rtcStats.rxPacketLossRate = agoraRtcStats.rxPacketLossRate / 100.0f;
        // CPU usage is copied as given, without the division by 100 that is applied to the two
        // memory ratios below.
        rtcStats.cpuTotalUsageRatio = agoraRtcStats.cpuTotalUsage;
        rtcStats.cpuAppUsageRatio = agoraRtcStats.cpuAppUsage;
        rtcStats.memoryAppUsageRatio = agoraRtcStats.memoryAppUsageRatio / 100.0;
        rtcStats.memoryTotalUsageRatio = agoraRtcStats.memoryTotalUsageRatio / 100.0;
        // Integer division truncates: 2500 KB gives 2, and anything under 1000 gives 0.
        rtcStats.memoryAppUsage = agoraRtcStats.memoryAppUsageInKbytes / 1000;

        return rtcStats;
    }

    /**
     * Only three fields are filled, and every other field of the new LocalAudioStats keeps the
     * value its constructor gives it.
     */
    public static LocalAudioStats convertLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats agoraLocalAudioStats) {
        LocalAudioStats localAudioStats = new LocalAudioStats();
        localAudioStats.sentKBitrate = agoraLocalAudioStats.sentBitrate;
        // Same percentage-to-fraction rescaling as the call stats: 12 becomes 0.12.
        localAudioStats.audioLossRate = agoraLocalAudioStats.txPacketLossRate / 100.00f;
        localAudioStats.recordSampleRate = agoraLocalAudioStats.sentSampleRate;

        return localAudioStats;
    }

    /**
     * Unlike the other stats converters, this one reuses and updates a per-uid entry in
     * remoteAudioStatsMap. The caller must pass the same map on every callback for a uid, or
     * stallDuration is not a per-interval value.
     */
    public static RemoteAudioStats convertRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats agoraAudioStats, Map<String, RemoteAudioStats> remoteAudioStatsMap, String uid) {

        // A uid seen for the first time gets a fresh object, whose lastTotalFrozenInterval starts
        // at whatever the RemoteAudioStats constructor leaves there.
        RemoteAudioStats remoteAudioStats = remoteAudioStatsMap.get(uid);
        if (remoteAudioStats == null) {
            remoteAudioStats = new RemoteAudioStats();
        }
        remoteAudioStats.uid = uid;
        remoteAudioStats.audioLossRate = agoraAudioStats.audioLossRate / 100.00f;
        remoteAudioStats.receivedKBitrate = agoraAudioStats.receivedBitrate;
        remoteAudioStats.e2eDelay = agoraAudioStats.networkTransportDelay;
        remoteAudioStats.playSampleRate = agoraAudioStats.receivedSampleRate;
        // totalFrozenTime is cumulative, so subtracting the last report gives the stall in this
        // interval: previous 300 and current 450 give 150. The baseline is updated only after the
        // subtraction; updating it first would make the result always zero.
        remoteAudioStats.stallDuration = agoraAudioStats.totalFrozenTime - remoteAudioStats.lastTotalFrozenInterval;
        remoteAudioStats.lastTotalFrozenInterval = agoraAudioStats.totalFrozenTime;
        // Needed for new entries; an existing entry is already in the map and was changed in
        // place.
        remoteAudioStatsMap.put(uid, remoteAudioStats);

        return remoteAudioStats;
    }

    public static LocalVideoStats convertLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats agoraLocalVideoStats) {
        LocalVideoStats localVideoStats = new LocalVideoStats();
        localVideoStats.sentKBitrate = agoraLocalVideoStats.sentBitrate;
        localVideoStats.sentFrameRate = agoraLocalVideoStats.sentFrameRate;
        localVideoStats.encoderOutputFrameRate = agoraLocalVideoStats.encoderOutputFrameRate;
        localVideoStats.rendererOutputFrameRate = agoraLocalVideoStats.rendererOutputFrameRate;
        localVideoStats.width = agoraLocalVideoStats.encodedFrameWidth;
        localVideoStats.height = agoraLocalVideoStats.encodedFrameHeight;
        localVideoStats.videoCaptureFrame = agoraLocalVideoStats.captureFrameRate;
        localVideoStats.targetKBitrate = agoraLocalVideoStats.targetBitrate;
        localVideoStats.targetFrameRate = agoraLocalVideoStats.targetFrameRate;
        localVideoStats.codecType = agoraLocalVideoStats.codecType;
        localVideoStats.videoLostRatio = agoraLocalVideoStats.txPacketLossRate / 100.00f;

        return localVideoStats;
    }

    /**
     * Builds a new object on every call and keeps no per-uid history, unlike
     * convertRemoteAudioStats.
     */
    public static RemoteVideoStats convertRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats agoraRemoteVideoStats, String uid) {
        RemoteVideoStats remoteVideoStats = new RemoteVideoStats();
        remoteVideoStats.uid = uid;
        remoteVideoStats.width = agoraRemoteVideoStats.width;
        remoteVideoStats.height = agoraRemoteVideoStats.height;
        // Percentage to fraction, as in the other converters: 3 becomes 0.03.
        remoteVideoStats.videoLossRate = agoraRemoteVideoStats.packetLossRate / 100.00f;
        remoteVideoStats.receivedKBitrate = agoraRemoteVideoStats.receivedBitrate;
        remoteVideoStats.decoderOutputFrameRate = agoraRemoteVideoStats.decoderOutputFrameRate;
        remoteVideoStats.rxStreamType = agoraRemoteVideoStats.rxStreamType;

        return remoteVideoStats;
    }

    /**
     * Maps an Oner frame onto Agora's frame type. Fields are assigned directly, so buf and both
     * EGL contexts are the same objects the caller holds, not copies.
     */
    public static AgoraVideoFrame convertVideoFrame(OnerVideoFrame onerVideoFrame) {
        AgoraVideoFrame agoraVideoFrame = new AgoraVideoFrame();
        agoraVideoFrame.format = onerVideoFrame.format;
        // Oner timestamps are in nanoseconds and Agora's in milliseconds; toMillis truncates, so
        // 1,500,999,999 ns becomes 1500 ms.
        agoraVideoFrame.timeStamp = TimeUnit.NANOSECONDS.toMillis(onerVideoFrame.timeStamp);
        agoraVideoFrame.stride = onerVideoFrame.stride;
        agoraVideoFrame.height = onerVideoFrame.height;
        agoraVideoFrame.textureID = onerVideoFrame.textureID;
        agoraVideoFrame.syncMode = onerVideoFrame.syncMode;
        agoraVideoFrame.transform = onerVideoFrame.transform;
        agoraVideoFrame.eglContext11 = onerVideoFrame.eglContext11;
        agoraVideoFrame.eglContext14 = onerVideoFrame.eglContext14;
        agoraVideoFrame.buf = onerVideoFrame.buf;
        agoraVideoFrame.cropLeft = onerVideoFrame.cropLeft;
        agoraVideoFrame.cropTop = onerVideoFrame.cropTop;
        agoraVideoFrame.cropRight = onerVideoFrame.cropRight;
        agoraVideoFrame.cropBottom = onerVideoFrame.cropBottom;
        agoraVideoFrame.rotation = onerVideoFrame.rotation;

        return agoraVideoFrame;
    }

    /**
     * Thin wrapper over the AudioVolumeInfo constructor, with the arguments passed through as
     * given.
     */
    public static AudioVolumeInfo convertAudioVolumeInfo(String uid, String channelId, int totalVolume) {
        AudioVolumeInfo audioVolumeInfo = new AudioVolumeInfo(uid, channelId, totalVolume);
        return audioVolumeInfo;
    }

    // Agora log filter values
    public static int convertAgoraLogLevel(OnerDefines.OnerRtcLogLevel level) {
        // DEBUG and TRACE share one Agora filter value. A null level throws NullPointerException
        // at the switch, as any Java switch on a null enum does.
        switch (level) {
            case RTC_LOG_LEVEL_ERROR:
                return 12;
            case RTC_LOG_LEVEL_WARNING:
                return 14;
            case RTC_LOG_LEVEL_INFO:
                return 15;
            case RTC_LOG_LEVEL_DEBUG:
            case RTC_LOG_LEVEL_TRACE:
                return 2063;
        }

        // Reached for any level not listed above, which gets the same value as INFO.
        return 15;
    }

    /**
     * Maps selected Agora error codes to Oner codes; the pairs 13 and 14, and 109 and 110, each
     * collapse to a single Oner code.
     */
    public static int convertErrorCode(int agoraCode) {
        switch (agoraCode) {
            case 17:
                return 1305;
            case 10:
                return 1206;
            case 13:
            case 14:
                return 1601;
            case 102:
                return 1203;
            case 101:
                return 1202;
            case 123:
                return 1301;
            case 3:
                return 1204;
            case 8:
                return 1205;
            case 1002:
                return 1503;
            case 1003:
                return 1502;
            case 1008:
                return 1401;
            case 109:
            case 110:
                return 1201;
            default:
                // Any unlisted code goes to ErrorCodeUtils.getDefaultCode with 2 as the second
                // argument, the same call convertWarningCode makes for every code.
                return ErrorCodeUtils.getDefaultCode(agoraCode, 2);

        }
    }

    /**
     * Instance method, so callers need an object of this class; it has no specific cases and
     * applies the default mapping to every warning code.
     */
    public int convertWarningCode(int agoraCode) {
        return ErrorCodeUtils.getDefaultCode(agoraCode, 2);
    }

    /**
     * Builds a new Agora LiveTranscoding from the Oner settings. audioConfig, videoConfig,
     * watermark and backgroundImage are read without null checks, so all must be non-null.
     */
    public static LiveTranscoding convertAgoraLiveTranscoding(OnerLiveTranscoding onerLiveTranscoding,
                                                              HashMap<String, Integer> idMaps) {
        LiveTranscoding agoraLiveTranscoding = new LiveTranscoding();
        agoraLiveTranscoding.audioChannels = onerLiveTranscoding.audioConfig.channels;
        agoraLiveTranscoding.audioBitrate = onerLiveTranscoding.audioConfig.kBitRate;


        agoraLiveTranscoding.height = onerLiveTranscoding.videoConfig.height;
        // Width and height must be set before the user loop below, which multiplies each user's
        // fractional position and size by them.
        agoraLiveTranscoding.width = onerLiveTranscoding.videoConfig.width;
        agoraLiveTranscoding.lowLatency = onerLiveTranscoding.videoConfig.lowLatency;
        agoraLiveTranscoding.videoBitrate = onerLiveTranscoding.videoConfig.kBitRate;
        agoraLiveTranscoding.videoFramerate = onerLiveTranscoding.videoConfig.fps;
        agoraLiveTranscoding.videoGop = onerLiveTranscoding.videoConfig.gop;
        agoraLiveTranscoding.metadata = onerLiveTranscoding.metadata;
        agoraLiveTranscoding.userConfigExtraInfo = onerLiveTranscoding.userConfigExtraInfo;

        agoraLiveTranscoding.watermark.url = onerLiveTranscoding.watermark.url;
        agoraLiveTranscoding.watermark.height = onerLiveTranscoding.watermark.height;
        agoraLiveTranscoding.watermark.width = onerLiveTranscoding.watermark.width;
        agoraLiveTranscoding.watermark.x = onerLiveTranscoding.watermark.x;
        agoraLiveTranscoding.watermark.y = onerLiveTranscoding.watermark.y;


        agoraLiveTranscoding.backgroundImage.url = onerLiveTranscoding.backgroundImage.url;
        agoraLiveTranscoding.backgroundImage.height = onerLiveTranscoding.backgroundImage.height;
        agoraLiveTranscoding.backgroundImage.width = onerLiveTranscoding.backgroundImage.width;
        agoraLiveTranscoding.backgroundImage.x = onerLiveTranscoding.backgroundImage.x;
        agoraLiveTranscoding.backgroundImage.y = onerLiveTranscoding.backgroundImage.y;
        agoraLiveTranscoding.backgroundColor = onerLiveTranscoding.backgroundColor;


        // Only 32000, 44100 and 48000 Hz are mapped. Any other rate leaves audioSampleRate at the
        // value the new LiveTranscoding gave it, and the log line prints that unchanged value
        // rather than the requested rate.
        switch (onerLiveTranscoding.audioConfig.sampleRate) {
            case 32000:
                agoraLiveTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_32000;
                break;
            case 44100:
                agoraLiveTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_44100;
                break;
            case 48000:
                agoraLiveTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_48000;
                break;
            default:
                OnerLogUtil.i(TAG, "agora set audio sample rate error "
                        + "type:" + (agoraLiveTranscoding.audioSampleRate));
                break;
        }

        // An unlisted profile likewise leaves videoCodecProfile unchanged and logs its current
        // value.
        switch (onerLiveTranscoding.videoConfig.videoCodecProfileType) {
            case BASELINE:
                agoraLiveTranscoding.videoCodecProfile =
                        LiveTranscoding.VideoCodecProfileType.BASELINE;
                break;
            case MAIN:
                agoraLiveTranscoding.videoCodecProfile =
                        LiveTranscoding.VideoCodecProfileType.MAIN;
                break;
            case HIGH:
                agoraLiveTranscoding.videoCodecProfile =
                        LiveTranscoding.VideoCodecProfileType.HIGH;
                break;
            default:
                OnerLogUtil.i(TAG, "agora set video codec profile error "
                        + "type:" + agoraLiveTranscoding.videoCodecProfile);
                break;
        }


        // HEv1 and HEv2 map to HE_AAC, and MAIN and LC map to LC_AAC. Anything else also becomes
        // LC_AAC after a log line. A null aacProfile throws NullPointerException, as a Java switch
        // on a null String does.
        switch (onerLiveTranscoding.audioConfig.aacProfile) {
            case "HEv1":
            case "HEv2":
                agoraLiveTranscoding.audioCodecProfile =
                        LiveTranscoding.AudioCodecProfileType.HE_AAC;
                break;
            case "MAIN":
            case "LC":
                agoraLiveTranscoding.audioCodecProfile =
                        LiveTranscoding.AudioCodecProfileType.LC_AAC;
                break;
            default:
                agoraLiveTranscoding.audioCodecProfile =
                        LiveTranscoding.AudioCodecProfileType.LC_AAC;

                OnerLogUtil.i(TAG, "agora set audio codec profile error " +
                        "type:" + onerLiveTranscoding.audioConfig.aacProfile);
        }


        // ByteVC1 is sent to Agora as H265, and any other codec falls back to H264 and is logged.
        switch (onerLiveTranscoding.videoConfig.codec) {
            case H264:
                agoraLiveTranscoding.videoCodecType = LiveTranscoding.VideoCodecType.H264;
                break;
            case ByteVC1:
                agoraLiveTranscoding.videoCodecType = LiveTranscoding.VideoCodecType.H265;
                break;
            default:
                agoraLiveTranscoding.videoCodecType = LiveTranscoding.VideoCodecType.H264;
                OnerLogUtil.i(TAG, "agora set video codec profile error " +
                        "type:" + onerLiveTranscoding.videoConfig.codec);
                break;
        }


        // Each Oner user's position and size are fractions of the canvas. Multiplying by width or
        // height and casting to int truncates: on a 640-wide canvas, x 0.25 gives 160 and 0.333
        // gives 213.
        for (OnerLiveTranscoding.TranscodingUser onerTranscodingUser : onerLiveTranscoding.getTranscodingUsers().values()) {
            LiveTranscoding.TranscodingUser agoraTranscodingUser = new LiveTranscoding.TranscodingUser();
            // Each Oner uid string is expected to be a key of idMaps, which supplies the numeric
            // uid the Agora user gets.
            agoraTranscodingUser.uid = idMaps.get(onerTranscodingUser.uid);
            agoraTranscodingUser.x = (int) (onerTranscodingUser.x * agoraLiveTranscoding.width);
            agoraTranscodingUser.y = (int) (onerTranscodingUser.y * agoraLiveTranscoding.height);
            agoraTranscodingUser.width = (int) (onerTranscodingUser.width * agoraLiveTranscoding.width);
            agoraTranscodingUser.height = (int) (onerTranscodingUser.height * agoraLiveTranscoding.height);
            agoraTranscodingUser.alpha = onerTranscodingUser.alpha;
            agoraTranscodingUser.zOrder = onerTranscodingUser.zOrder;
            // The boolean audioChannel becomes 0xff when true and 0x00 when false.
            agoraTranscodingUser.audioChannel = onerTranscodingUser.audioChannel ? 0xff : 0x00;

            agoraLiveTranscoding.addUser(agoraTranscodingUser);
        }

        return agoraLiveTranscoding;
    }

    /**
     * Codes 1, 2 and 3 select a buffer type; any other value, including 0, falls back to
     * BYTE_BUFFER, the same as 1.
     */
    public static MediaIO.BufferType convertToAgoraBufferType(int enumType) {
        switch (enumType) {
            case 1:
                return MediaIO.BufferType.BYTE_BUFFER;
            case 2:
                return MediaIO.BufferType.BYTE_ARRAY;
            case 3:
                return MediaIO.BufferType.TEXTURE;
            default:
                return MediaIO.BufferType.BYTE_BUFFER;
        }
    }

    /**
     * Only 1, 3, 4, 10 and 11 are recognised; anything else becomes I420, the same as 1.
     */
    public static MediaIO.PixelFormat convertToAgoraPixelFormat(int enumType) {
        switch (enumType) {
            case 3:
                return MediaIO.PixelFormat.NV21;
            case 1:
                return MediaIO.PixelFormat.I420;
            case 4:
                return MediaIO.PixelFormat.RGBA;
            case 10:
                return MediaIO.PixelFormat.TEXTURE_2D;
            case 11:
                return MediaIO.PixelFormat.TEXTURE_OES;
            default:
                return MediaIO.PixelFormat.I420;
        }
    }

    /**
     * ENABLED maps to 1 and DISABLED to 2; any other mode returns 0.
     */
    public static int convertToAgoraMirrorMode(OnerDefines.MirrorMode mirrorMode) {

        switch (mirrorMode) {
            case VIDEO_MIRROR_MODE_ENABLED:
                return 1;
            case VIDEO_MIRROR_MODE_DISABLED:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Each listed scenario gets its own Agora integer, and any unlisted scenario returns 0.
     */
    public static int getAgoraScenario(OnerDefines.OnerAudioScenario sceneType) {
        switch (sceneType) {
            case CHATROOM_ENTERTAINMENT:
                return 1;
            case CHATROOM_GAMING:
                return 5;
            case GAME_STREAMING:
                return 3;
            case MULTIROOM:
                return 2;
            case SHOWROOM:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * The five listed profiles map to 1 through 5 in order; anything else returns 0.
     */
    public static int getAgoraProfile(OnerDefines.OnerAudioProfile audioProfileType) {
        switch (audioProfileType) {
            case SPEECH_STANDARD:
                return 1;
            case MUSIC_STANDARD:
                return 2;
            case MUSIC_STANDARD_STEREO:
                return 3;
            case MUSIC_HIGH_QUALITY:
                return 4;
            case MUSIC_HIGH_QUALITY_STEREO:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Values 1 to 4 pass through unchanged, and 5 and 6 both become 5. Any other value, such as 0
     * or 7, returns 0.
     */
    public static int convertToOnerNetworkQuality(int agoraNetQuality) {
        switch (agoraNetQuality) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
            case 6:
                return 5;
        }
        return 0;
    }

}
