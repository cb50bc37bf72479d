/*
 * Converts values between the vendor RTC engine's types and the Oner layer's types, in both
 * directions: error codes, statistics, video frames, log levels, live transcoding settings, stream
 * descriptions and several int or enum codes. Most methods copy fields into a newly built target
 * object and keep no state. The exception is system load: convertSysStats stores CPU and memory
 * figures in static fields, and convertRtcStats copies whatever was stored last into each RtcStats
 * it builds. Until convertSysStats has run once, those five RtcStats fields read 0.0.
 */
package com.ss.video.rtc.oner.rtcvendor.Byte.utils;

import com.ss.video.rtc.engine.ByteRtcSysStats;
import com.ss.video.rtc.engine.ByteStream;
import com.ss.video.rtc.engine.handler.IRtcEngineEventHandler;
import com.ss.video.rtc.engine.live.LiveTranscoding;
import com.ss.video.rtc.engine.utils.ExtVideoFrame;
import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.perf.SourceWantedData;
import com.ss.video.rtc.oner.rtcvendor.ErrorCodeUtils;
import com.ss.video.rtc.oner.stats.LocalAudioStats;
import com.ss.video.rtc.oner.stats.LocalVideoStats;
import com.ss.video.rtc.oner.stats.RemoteAudioStats;
import com.ss.video.rtc.oner.stats.RemoteVideoStats;
import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.stream.OnerRemoteStreamSwitch;
import com.ss.video.rtc.oner.stream.OnerStreamInfo;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoFrame;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;

public class ByteAttributeConvertUtils {

    /**
     * Latest system load figures, written only by convertSysStats and read only by
     * convertRtcStats; being static, they are shared by every caller and start at 0.0.
     */
    private static double cpuApp;
    private static double cpuTotal;
    private static double memroyApp;
    private static double memroyTotal;
    private static double memroyBytes;

    /**
     * Five engine codes, -1000 through -1004, map to fixed Oner codes (for example -1002 becomes
     * 1302); any other value is passed to ErrorCodeUtils.getDefaultCode with 1 as the second
     * argument.
     */
    public static int convertErrorCode(int error) {
        switch (error) {
            case -1000:
                return 1201;
            case -1001:
                return 1305;
            case -1002:
                return 1302;
            case -1003:
                return 1303;
            case -1004:
                return 1304;
            default:
                return ErrorCodeUtils.getDefaultCode(error, 1);
        }
    }

    /**
     * Unlike the other converters this is an instance method, so a caller needs an object to use
     * it; every warning goes through getDefaultCode with the same second argument as the error
     * fallback, with no specific cases.
     */
    public int convertWarningCode(int warning) {
        return ErrorCodeUtils.getDefaultCode(warning, 1);
    }

    /**
     * Most fields are copied one to one, but the loss rates are renamed: txLostrate becomes
     * txPacketLossRate and rxLostrate becomes rxPacketLossRate.
     */
    public static RtcStats convertRtcStats(IRtcEngineEventHandler.RtcStats bSt) {
        RtcStats oSt = new RtcStats();
        oSt.users = bSt.users;
        oSt.totalDuration = bSt.totalDuration;
        oSt.txBytes = bSt.txBytes;
        oSt.rxBytes = bSt.rxBytes;
        oSt.txKBitRate = bSt.txKBitRate;
        oSt.rxKBitRate = bSt.rxKBitRate;
        oSt.txAudioKBitRate = bSt.txAudioKBitRate;
        oSt.rxAudioKBitRate = bSt.rxAudioKBitRate;
        oSt.txVideoKBitRate = bSt.txVideoKBitRate;
        oSt.rxVideoKBitRate = bSt.rxVideoKBitRate;
        oSt.rtt = bSt.rtt;
        oSt.txPacketLossRate = bSt.txLostrate;
        oSt.rxPacketLossRate = bSt.rxLostrate;

        // These five values come from the static cache, not from bSt, so they reflect the most
        // recent convertSysStats call, however old it is.
        oSt.cpuAppUsageRatio = cpuApp;
        oSt.cpuTotalUsageRatio = cpuTotal;
        oSt.memoryAppUsageRatio = memroyApp;
        oSt.memoryTotalUsageRatio = memroyTotal;
        oSt.memoryAppUsage = memroyBytes;

        return oSt;
    }

    /**
     * Returns nothing and only refreshes the cache that convertRtcStats reads; memory_ratio feeds
     * the app ratio, total_memory_ratio the total ratio and memory_usage the byte figure.
     */
    public static void convertSysStats(ByteRtcSysStats stats) {
        cpuApp = stats.cpu_app_usage;
        cpuTotal = stats.cpu_total_usage;
        memroyApp = stats.memory_ratio;
        memroyTotal = stats.total_memory_ratio;
        memroyBytes = stats.memory_usage;
    }

    /**
     * Field names differ between the two types: sendKBitrate becomes sentKBitrate and
     * sentSampleRate becomes recordSampleRate.
     */
    public static LocalAudioStats convertLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats bStatus) {
        LocalAudioStats oStatus = new LocalAudioStats();
        oStatus.audioLossRate = bStatus.audioLossRate;
        oStatus.sentKBitrate = bStatus.sendKBitrate;
        oStatus.statsInterval = bStatus.statsInterval;
        oStatus.recordSampleRate = bStatus.sentSampleRate;
        oStatus.rtt = bStatus.rtt;
        return oStatus;
    }

    /**
     * Straight copy except that receivedSampleRate is stored as playSampleRate.
     */
    public static RemoteAudioStats convertRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats bStatus) {
        RemoteAudioStats oStatus = new RemoteAudioStats();
        oStatus.uid = bStatus.uid;
        oStatus.audioLossRate = bStatus.audioLossRate;
        oStatus.receivedKBitrate = bStatus.receivedKBitrate;
        oStatus.stallCount = bStatus.stallCount;
        oStatus.stallDuration = bStatus.stallDuration;
        oStatus.e2eDelay = bStatus.e2eDelay;
        oStatus.rtt = bStatus.rtt;
        oStatus.statsInterval = bStatus.statsInterval;
        oStatus.playSampleRate = bStatus.receivedSampleRate;

        return oStatus;
    }

    /**
     * encodedFrameWidth and encodedFrameHeight become width and height, and videoLossRate becomes
     * videoLostRatio; the rest keep their names.
     */
    public static LocalVideoStats convertLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats bSt) {
        LocalVideoStats oSt = new LocalVideoStats();
        oSt.sentKBitrate = bSt.sentKBitrate;
        oSt.sentFrameRate = bSt.sentFrameRate;
        oSt.encoderOutputFrameRate = bSt.encoderOutputFrameRate;
        oSt.rendererOutputFrameRate = bSt.rendererOutputFrameRate;
        oSt.width = bSt.encodedFrameWidth;
        oSt.height = bSt.encodedFrameHeight;
        oSt.targetKBitrate = bSt.targetKBitrate;
        oSt.targetFrameRate = bSt.targetFrameRate;
        oSt.statsInterval = bSt.statsInterval;
        oSt.videoLostRatio = bSt.videoLossRate;
        oSt.codecType = bSt.codecType;
        oSt.rtt = bSt.rtt;
        return oSt;
    }

    /**
     * videoIndex from the engine is stored as rxStreamType; all other fields keep their names.
     */
    public static RemoteVideoStats convertRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats bSt) {
        RemoteVideoStats oSt = new RemoteVideoStats();
        oSt.uid = bSt.uid;
        oSt.width = bSt.width;
        oSt.height = bSt.height;
        oSt.videoLossRate = bSt.videoLossRate;
        oSt.receivedKBitrate = bSt.receivedKBitrate;
        oSt.decoderOutputFrameRate = bSt.decoderOutputFrameRate;
        oSt.rendererOutputFrameRate = bSt.rendererOutputFrameRate;
        oSt.stallCount = bSt.stallCount;
        oSt.stallDuration = bSt.stallDuration;
        oSt.statsInterval = bSt.statsInterval;
        oSt.e2eDelay = bSt.e2eDelay;
        oSt.rtt = bSt.rtt;
        oSt.isScreen = bSt.isScreen;
        oSt.rxStreamType = bSt.videoIndex;

        return oSt;
    }

    /**
     * Runs in the opposite direction from the stats converters, turning an Oner frame into the
     * engine's ExtVideoFrame.
     */
    public static ExtVideoFrame convertVideoFrame(OnerVideoFrame oFrame) {
        ExtVideoFrame bFrame = new ExtVideoFrame();
        bFrame.format = oFrame.format;
        bFrame.timestamp = oFrame.timeStamp;
        bFrame.stride = oFrame.stride;
        bFrame.height = oFrame.height;
        bFrame.textureId = oFrame.textureID;
        bFrame.transform = oFrame.transform;
        bFrame.eglContext11 = oFrame.eglContext11;
        bFrame.eglContext14 = oFrame.eglContext14;

        // ByteBuffer.wrap shares the array rather than copying it, so later writes to oFrame.buf
        // show through bFrame.buffer; a frame without a byte array, such as a texture frame, gets
        // a null buffer.
        if (oFrame.buf != null) {
            bFrame.buffer = ByteBuffer.wrap(oFrame.buf);
        } else {
            bFrame.buffer = null;
        }

        bFrame.cropLeft = oFrame.cropLeft;
        bFrame.cropTop = oFrame.cropTop;
        bFrame.cropRight = oFrame.cropRight;
        bFrame.cropBottom = oFrame.cropBottom;
        bFrame.rotation = oFrame.rotation;

        // The extended data and supplementary info references are handed over as they are.
        bFrame.extend_data = oFrame.videoFrameExtendedData;
        bFrame.supplementary_info = oFrame.videoFrameSupplementaryInfo;

        return bFrame;
    }

    /**
     * Each named Oner level maps to the engine level of the same name and any other constant falls
     * back to INFO; a null argument throws NullPointerException, as does any Java switch on a null
     * enum.
     */
    public static IRtcEngineEventHandler.RtcLogLevel convertByteLogLevel(OnerDefines.OnerRtcLogLevel logLevel) {
        switch (logLevel) {
            case RTC_LOG_LEVEL_TRACE:
                return IRtcEngineEventHandler.RtcLogLevel.RTC_LOG_LEVEL_TRACE;
            case RTC_LOG_LEVEL_DEBUG:
                return IRtcEngineEventHandler.RtcLogLevel.RTC_LOG_LEVEL_DEBUG;
            case RTC_LOG_LEVEL_INFO:
                return IRtcEngineEventHandler.RtcLogLevel.RTC_LOG_LEVEL_INFO;
            case RTC_LOG_LEVEL_WARNING:
                return IRtcEngineEventHandler.RtcLogLevel.RTC_LOG_LEVEL_WARNING;
            case RTC_LOG_LEVEL_ERROR:
                return IRtcEngineEventHandler.RtcLogLevel.RTC_LOG_LEVEL_ERROR;
            default:
                return IRtcEngineEventHandler.RtcLogLevel.RTC_LOG_LEVEL_INFO;
        }
    }

    /**
     * Reverse of convertByteLogLevel with the same INFO fallback, so a level named in both enums
     * survives a round trip unchanged.
     */
    public static OnerDefines.OnerRtcLogLevel convertOnerLogLevel(IRtcEngineEventHandler.RtcLogLevel logLevel) {
        switch (logLevel) {
            case RTC_LOG_LEVEL_TRACE:
                return OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_TRACE;
            case RTC_LOG_LEVEL_DEBUG:
                return OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_DEBUG;
            case RTC_LOG_LEVEL_INFO:
                return OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_INFO;
            case RTC_LOG_LEVEL_WARNING:
                return OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_WARNING;
            case RTC_LOG_LEVEL_ERROR:
                return OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_ERROR;
            default:
                return OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_INFO;
        }
    }

    /**
     * Starts from the engine's default transcoding object and overlays the URL, audio settings,
     * video settings and layout, so any setting not written here keeps the engine default.
     */
    public static LiveTranscoding convertOnerLiveTranscoding(OnerLiveTranscoding onerTranscoding) {
        LiveTranscoding defualtLiveTranscode = LiveTranscoding.getDefualtLiveTranscode();
        defualtLiveTranscode.setUrl(onerTranscoding.getUrl());
        // update audio config
        switch (onerTranscoding.audioConfig.aacProfile) {
            case "MAIN":
                defualtLiveTranscode.getAudio().setAacProfile(LiveTranscoding.AACProfile.MAIN);
                break;
            case "HEv1":
                defualtLiveTranscode.getAudio().setAacProfile(LiveTranscoding.AACProfile.HEV1);
                break;
            case "HEv2":
                defualtLiveTranscode.getAudio().setAacProfile(LiveTranscoding.AACProfile.HEV2);
                break;
            case "LC":
            default:
                defualtLiveTranscode.getAudio().setAacProfile(LiveTranscoding.AACProfile.LC);
                break;
        }
        // Each setter returns the audio config, so the calls chain on the same object.
        defualtLiveTranscode.getAudio().setCodec(onerTranscoding.audioConfig.codec)
                .setKBitRate(onerTranscoding.audioConfig.kBitRate)
                .setChannels(onerTranscoding.audioConfig.channels)
                .setSampleRate(onerTranscoding.audioConfig.sampleRate);
        // update video config
        defualtLiveTranscode.getVideo().setKBitRate(onerTranscoding.videoConfig.kBitRate)
                .setFps(onerTranscoding.videoConfig.fps)
                .setGop(onerTranscoding.videoConfig.gop)
                .setLowLatency(onerTranscoding.videoConfig.lowLatency)
                .setHeight(onerTranscoding.videoConfig.height)
                .setWidth(onerTranscoding.videoConfig.width)
                .setCodec(onerTranscoding.videoConfig.codec == OnerLiveTranscoding.CodecType.H264 ? "H264" : "ByteVC1");

        // update layout
        LiveTranscoding.Layout.Builder layoutBuilder = new LiveTranscoding.Layout.Builder();
        // The cast requires the returned map to be a HashMap; any other Map implementation would
        // throw ClassCastException here.
        HashMap<String, OnerLiveTranscoding.TranscodingUser> userMap = (HashMap<String, OnerLiveTranscoding.TranscodingUser>) onerTranscoding.getTranscodingUsers();
        // A null or empty user map produces a layout with no regions but still carries app data
        // and background colour.
        if (userMap != null && userMap.size() > 0) {
            Iterator<OnerLiveTranscoding.TranscodingUser> iterator = userMap.values().iterator();
            // HashMap gives no fixed iteration order, so regions may be added in any order;
            // stacking is carried by each region's zorder, not by its position in the list.
            while (iterator.hasNext()) {
                OnerLiveTranscoding.TranscodingUser tu = iterator.next();
                // A user with audioChannel set gets content control 2, otherwise 0; unlike
                // convertOnerLiveTranscodingLayout, no render mode is set here.
                layoutBuilder.addRegoin(
                        new LiveTranscoding.Layout.Region()
                                .uid(tu.uid)
                                .zorder(tu.zOrder)
                                .alpha(tu.alpha)
                                .position(tu.x, tu.y)
                                .size(tu.width, tu.height)
                                .contentControl(tu.audioChannel ? 2 : 0));
            }
        }
        // The full converter takes app data from metadata, while the layout-only converter takes
        // it from userConfigExtraInfo.
        layoutBuilder.appData(onerTranscoding.metadata);
        LiveTranscoding.Layout layout = layoutBuilder.builder();
        // The colour is printed as lowercase hex padded to six digits after '#': 0xFF8800 gives
        // "#ff8800" and 255 gives "#0000ff"; a value wider than six hex digits is printed in full,
        // not cut down.
        layout.setBackgroundColor(String.format("#%06x", onerTranscoding.backgroundColor));
        defualtLiveTranscode.setLayout(layout);
        return defualtLiveTranscode;
    }

    /**
     * Builds only a layout, for callers that update the layout on its own, and adds each user's
     * render mode, which the full converter omits; a user with a null renderMode throws
     * NullPointerException.
     */
    public static LiveTranscoding.Layout convertOnerLiveTranscodingLayout(OnerLiveTranscoding onerTranscoding) {
        LiveTranscoding.Layout.Builder layoutBuilder = new LiveTranscoding.Layout.Builder();
        HashMap<String, OnerLiveTranscoding.TranscodingUser> userMap = (HashMap<String, OnerLiveTranscoding.TranscodingUser>) onerTranscoding.getTranscodingUsers();
        if (userMap != null && userMap.size() > 0) {
            Iterator<OnerLiveTranscoding.TranscodingUser> iterator = userMap.values().iterator();
            while (iterator.hasNext()) {
                OnerLiveTranscoding.TranscodingUser tu = iterator.next();
                layoutBuilder.addRegoin(
                        new LiveTranscoding.Layout.Region()
                                .uid(tu.uid)
                                .zorder(tu.zOrder)
                                .alpha(tu.alpha)
                                .position(tu.x, tu.y)
                                .size(tu.width, tu.height)
                                .renderMode(tu.renderMode.getValue())
                                .contentControl(tu.audioChannel ? 2 : 0));
            }
        }
        // App data here comes from userConfigExtraInfo rather than metadata.
        layoutBuilder.appData(onerTranscoding.userConfigExtraInfo);
        LiveTranscoding.Layout layout = layoutBuilder.builder();
        layout.setBackgroundColor(String.format("#%06x", onerTranscoding.backgroundColor));
        return layout;
    }

    /**
     * Plain copy of width, height and frame rate into a new Oner object.
     */
    public static SourceWantedData convertSourceWantedData(IRtcEngineEventHandler.SourceWantedData bData) {
        SourceWantedData oData = new SourceWantedData();
        oData.width = bData.width;
        oData.height = bData.height;
        oData.frameRate = bData.frameRate;
        return oData;
    }

    /**
     * The output has the same length as the input and index i describes bStreams[i]; an empty
     * array gives an empty result, while a null array or null element throws NullPointerException.
     */
    public static OnerStreamInfo[] convertOnerStreamInfo(ByteStream[] bStreams) {
        OnerStreamInfo[] oInfos = new OnerStreamInfo[bStreams.length];
        for (int i = 0; i < bStreams.length; i++) {
            oInfos[i] = new OnerStreamInfo(bStreams[i].userId, bStreams[i].isScreen, bStreams[i].hasVideo, bStreams[i].hasAudio);
        }
        return oInfos;
    }

    /**
     * ENABLED becomes 1, DISABLED becomes 2, and any other mode constant becomes 0.
     */
    public static int convertToByteMirrorMode(OnerDefines.MirrorMode mode) {
        switch (mode) {
            case VIDEO_MIRROR_MODE_ENABLED:
                return 1;
            case VIDEO_MIRROR_MODE_DISABLED:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Private helper for convertOnerRemoteStreamSwitch; each of the eight named reasons maps to
     * the Oner constant of the same name and anything else becomes Unknown.
     */
    private static OnerDefines.OnerFallbackOrRecoverReason getFallbackRecoverReason(IRtcEngineEventHandler.FallbackOrRecoverReason reason) {
        switch (reason) {
            case SubscribeFallbackByBandwidth:
                return OnerDefines.OnerFallbackOrRecoverReason.SubscribeFallbackByBandwidth;
            case SubscribeFallbackByPerformance:
                return OnerDefines.OnerFallbackOrRecoverReason.SubscribeFallbackByPerformance;
            case SubscribeRecoverByBandwidth:
                return OnerDefines.OnerFallbackOrRecoverReason.SubscribeRecoverByBandwidth;
            case SubscribeRecoverByPerformance:
                return OnerDefines.OnerFallbackOrRecoverReason.SubscribeRecoverByPerformance;
            case PublishFallbackByBandwidth:
                return OnerDefines.OnerFallbackOrRecoverReason.PublishFallbackByBandwidth;
            case PublishFallbackByPerformance:
                return OnerDefines.OnerFallbackOrRecoverReason.PublishFallbackByPerformance;
            case PublishRecoverByBandwidth:
                return OnerDefines.OnerFallbackOrRecoverReason.PublishRecoverByBandwidth;
            case PublishRecoverByPerformance:
                return OnerDefines.OnerFallbackOrRecoverReason.PublishRecoverByPerformance;
            default:
                return OnerDefines.OnerFallbackOrRecoverReason.Unknown;
        }
    }


    /**
     * Five removal reasons map by name; any other engine reason becomes the Unknown Oner reason.
     */
    public static OnerDefines.OnerRtcStreamRemoveReason convertToOnerRtcStreamRemoveReason(IRtcEngineEventHandler.RtcStreamRemoveReason reason) {
        switch (reason) {
            case RtcStreamRemoveUnpublish:
                return OnerDefines.OnerRtcStreamRemoveReason.OnerRtcStreamRemoveReasonUnpublish;
            case RtcStreamRemovePublishFailed:
                return OnerDefines.OnerRtcStreamRemoveReason.OnerRtcStreamRemoveReasonPublishFailed;
            case RtcStreamRemoveKeepLiveFailed:
                return OnerDefines.OnerRtcStreamRemoveReason.OnerRtcStreamRemoveReasonKeepLiveFailed;
            case RtcStreamRemoveClientDisconnected:
                return OnerDefines.OnerRtcStreamRemoveReason.OnerRtcStreamRemoveReasonClientDisconnected;
            case RtcStreamRemoveRepublish:
                return OnerDefines.OnerRtcStreamRemoveReason.OnerRtcStreamRemoveReasonRepublish;
            default:
                return OnerDefines.OnerRtcStreamRemoveReason.OnerRtcStreamRemoveReasonUnknown;
        }
    }

    /**
     * Copies the engine's snake_case before and after fields into camelCase ones and converts the
     * reason through getFallbackRecoverReason.
     */
    public static OnerRemoteStreamSwitch convertOnerRemoteStreamSwitch(IRtcEngineEventHandler.RemoteStreamSwitch rss) {
        OnerRemoteStreamSwitch oRss = new OnerRemoteStreamSwitch();
        oRss.userId = rss.uid;
        oRss.isScreen = rss.isScreen;
        oRss.beforeVideoIndex = rss.before_video_index;
        oRss.afterVideoIndex = rss.after_video_index;
        oRss.beforeVideoEnable = rss.before_enable;
        oRss.afterVideoEnable = rss.after_enable;
        oRss.reason = getFallbackRecoverReason(rss.reason);
        return oRss;
    }

    /**
     * Because accepted values come back unchanged, this acts as a filter: 10 stays 10, while 2 or
     * -1 becomes 1. Its table matches convertToBytePixelFormat exactly.
     */
    public static int convertTOnerPixelFormat(int mPixelFormat) {
        // known formats map to themselves, anything else falls back to 1
        switch (mPixelFormat) {
            case 1:
                return 1;
            case 3:
                return 3;
            case 10:
                return 10;
            case 11:
                return 11;
            default:
                return 1;
        }
    }

    /**
     * Only format 3 gives buffer type 1; every other input, including the formats 1, 10 and 11
     * that the pixel converters accept, gives 0.
     */
    public static int convertToByteBufferType(int mPixelFormat) {
        switch (mPixelFormat) {
            case 3:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Same table as convertTOnerPixelFormat, so a format accepted by one passes through the other
     * unchanged.
     */
    public static int convertToBytePixelFormat(int mPixelFormat) {
        // known formats map to themselves, anything else falls back to 1
        switch (mPixelFormat) {
            case 1:
                return 1;
            case 3:
                return 3;
            case 10:
                return 10;
            case 11:
                return 11;
            default:
                return 1;
        }
    }

    /**
     * The result starts at 5, so values 0 to 5 pass through unchanged and anything outside that
     * range, such as -1 or 6, comes back as 5.
     */
    public static int convertToOnerNetworkQuality(int quality) {
        int qualtty = 5;
        switch (quality) {
            case 0:
                qualtty = 0;
                break;
            case 1:
                qualtty = 1;
                break;
            case 2:
                qualtty = 2;
                break;
            case 3:
                qualtty = 3;
                break;
            case 4:
                qualtty = 4;
                break;
            case 5:
                qualtty = 5;
                break;
        }
        return qualtty;
    }
}
