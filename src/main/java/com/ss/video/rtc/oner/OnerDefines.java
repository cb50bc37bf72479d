/*
 * Collects the shared constants of the RTC layer in one place: return codes, network quality
 * levels, error and warning codes, local and remote stream states and reasons, and enums for
 * roles, channel profiles, rendering, fallback, priorities, logging and audio settings. Most
 * constants are plain int fields, grouped into nested classes. The enums either rely on their
 * declaration order or store an explicit numeric code, which value(), getValue() or getStringNum()
 * returns. Two audio enums also map a code back to a constant and return null when none matches.
 * The only objects built here are the LiveVideoPreset instances, each created once when that
 * nested class is initialised.
 */
package com.ss.video.rtc.oner;

import com.ss.video.rtc.oner.video.OnerVideoPreset;

/**
 * Every top-level field is static final, so callers read constants as OnerDefines.NAME without
 * creating an instance.
 */
public class OnerDefines {

    // 通用返回值
    public static final int S_OK = 0;
    /**
     * These two codes form a success/failure pair: a returned int of 0 means success and -1 means
     * failure.
     */
    public static final int S_FAIL = -1;

    // 网络质量
    public static final int QUALITY_UNKNOWN = 0;
    /**
     * Quality codes rise as the link gets worse, from 1 (excellent) to 5 (down). QUALITY_UNKNOWN
     * is 0 and falls outside that scale, so a test such as quality <= QUALITY_GOOD must rule out 0
     * first or it would count an unknown link as good.
     */
    public static final int QUALITY_EXCELLENT = 1;
    public static final int QUALITY_GOOD = 2;
    public static final int QUALITY_POOR = 3;
    public static final int QUALITY_BAD = 4;
    public static final int QUALITY_DOWN = 5;

    /**
     * 错误码
     */
    public class RtcErrorCode {
        /**
         * 未知错误
         */
        public static final int ERROR_FAILED = 1000;

        /**
         * 未取得权限
         */
        public static final int ERROR_NO_NET_PERMISSION = 1001;

        /**
         * 未取得录音权限
         */
        public static final int ERROR_NO_AUDIO_PERMISSION = 1002;

        /**
         * 未取得相机权限
         */
        public static final int ERROR_NO_CAM_PERMISSION = 1003;

        /**
         * 传入的token无效
         */
        public static final int ERROR_INVALID_TOKEN = 1201;

        /**
         * 传入的AppId无效
         */
        public static final int ERROR_INVALID_APPID = 1202;

        /**
         * 传入的房间号无效
         */
        public static final int ERROR_INVALID_CHANNEL = 1203;

        /**
         * 引擎还未初始化
         */
        public static final int ERROR_NOT_REDAY = 1204;

        /**
         * 渲染失败
         */
        public static final int ERROR_VIEW_RENDER = 1205;

        /**
         * 操作超时
         */
        public static final int ERROR_TIMEOUT = 1206;

        /**
         * 不支持的多媒体提供商
         */
        public static final int ERROR_NOT_SUPPORTED_SDK_PROVIDER = 1207;

        /**
         * 无效的业务标识
         */
        public static final int ERROR_INVALID_BUSINESS_ID = 1212;

        /**
         * 无效的参数
         */
        public static final int ERROR_INVALID_CONFIG_PARAMETERS = 1211;

        /**
         * 启动本地相机失败
         */
        public static final int ERROR_CAMERA_FAILED = 1209;

        /**
         * 无效的用户标识
         */
        public static final int ERROR_USER_CHANNEL_ID = 1210;

        /**
         * 无效的操作
         */
        public static final int ERROR_INVALID_OPERATION = 1213;

        /**
         * 无效的 externalInfo
         */
        public static final int ERROR_INVALID_EXTERNAL_INFO_PARAMETERS = 1214;

        /**
         * 音频初始化失败
         */
        public static final int ERROR_INIT_AUDIO = 1401;

        /**
         * 音频启动失败
         */
        public static final int ERROR_START_AUDIO = 1501;

        /**
         * 视频启动失败
         */
        public static final int ERROR_START_CAM = 1502;

        /**
         * 音视频通道启动失败
         */
        public static final int ERROR_START_CALL = 1503;

        /**
         * 初始化多媒体引擎失败
         */
        public static final int ERROR_INIT_ENGINE = 1504;

        /**
         * 网络错误
         */
        public static final int ERROR_NET_CONN = 1601;

        /**
         * 被踢出房间
         */
        public static final int ERROR_USER_BANNED = 1301;

        /**
         * ote用户没有发布权限
         */
        public static final int ERROR_USER_NO_PUBLISH_PERMISSION = 1302;

        /**
         * 没有订阅权限
         */
        public static final int ERROR_USER_NO_SUBSCRIBE_PERMISSION = 1303;

        /**
         * 此用户在另外一台设备登陆
         */
        public static final int ERROR_USER_DUPLICATE_LOGIN = 1304;

        /**
         * 已经接入过本房间，主动退出后重连
         */
        public static final int ERROR_USER_JOIN_CHANNEL = 1305;

        /**
         * 转码合流失败
         */
        public static final int ERROR_TRANSCODE_FAILED = 1307;

        /**
         * The constructor is package-private, so code outside this package cannot create an
         * RtcErrorCode. Its static constants can still be read from anywhere.
         */
        RtcErrorCode() {}
    }


    /**
     * 警告码
     * 1. 客户端与服务器本地交互时警告
     * 2. 客户端与客户端交互时警告
     *
     */
    public static class RtcWarnCode {

        /**
         * 获取房间内信息失败
         */
        public static final int ORWARN_GET_ROOM_FAILED = -2000;

        /**
         * 加入房间失败
         */
        public static final int ORWARN_JOIN_ROOM_FAILED = -2001;

        /**
         * 推送流失败
         */
        public static final int ORWARN_PUBLISH_STREAM_FAILED = -2002;

        /**
         * 订阅流失败 未找到流
         */
        public static final int ORWARN_SUBSCRIBE_STREAM_FAILED_404 = -2003;

        /**
         * 订阅流失败 服务器错误
         */
        public static final int ORWARN_SUBSCRIBE_STREAM_FAILED_5xx = -2004;

        /**
         * 发送自定义事件信息失败，信息过长
         */
        public static final int ORWARN_SEND_CUSTOM_MESSAGE = -2005;

        /**
         * 订阅流失败 拒绝订阅
         */
        public static final int ORWARN_SUBSCRIBE_STREAM_FORBIDEN = -2006;


        /**
         * 获取配置超时
         */
        public static final int ORWARN_GET_CONFIG_TIMEOUT = -3000;

        /**
         * 权限
         */
        private static final int ORWARN_PERMISSION_BASE = -5000;
        /**
         * 摄像头权限
         */
        public static final int ORWARN_PERMISSION_CAMERA = ORWARN_PERMISSION_BASE - 1;
        /**
         * 麦克风权限
         */
        public static final int ORWARN_PERMISSION_MICROPHONE = ORWARN_PERMISSION_BASE - 2;
    }

    // stream state
    // Video capture stopped
    public static final int LOCAL_VIDEO_STREAM_STATE_STOPPED = 0;
    //Video capture started.
    public static final int LOCAL_VIDEO_STREAM_STATE_CAPTURING = 1;
    //Video passed the first local video frame encoding.
    public static final int LOCAL_VIDEO_STREAM_STATE_ENCODING = 2;
    //Video capture failed
    public static final int LOCAL_VIDEO_STREAM_STATE_FAILED = 3;

    // Audio recording stopped
    public static final int LOCAL_AUDIO_STREAM_STATE_STOPPED = 0;
    // Audio recordings started.
    public static final int LOCAL_AUDIO_STREAM_STATE_CAPTURING = 1;
    // Audio passed the first local audio frame encoding.
    public static final int LOCAL_AUDIO_STREAM_STATE_ENCODING = 2;
    // Audio recording failed
    public static final int LOCAL_AUDIO_STREAM_STATE_FAILED = 3;

    /**
     * AudioDeviceState
     */
    public class AudioDeviceState {
        /**
         * A two-state device flag: 0 for stopped and 1 for started. Stopped has the same value 0
         * as the LOCAL_VIDEO and LOCAL_AUDIO STREAM_STATE_STOPPED constants.
         */
        public static final int STOP = 0;
        public static final int START = 1;
    }

    // The local video is normal.
    public static final int LOCAL_VIDEO_STREAM_ERROR_OK = 0;
    // Local video generic failure
    public static final int LOCAL_VIDEO_STREAM_ERROR_FAILURE = 1;
    // The local video device does not have permission
    public static final int LOCAL_VIDEO_STREAM_ERROR_DEVICE_NO_PERMISSION = 2;
    // The local video capture device is used occupied
    public static final int LOCAL_VIDEO_STREAM_ERROR_DEVICE_BUSY = 3;
    //Video capture failed
    public static final int LOCAL_VIDEO_STREAM_ERROR_CAPTURE_FAILURE = 4;
    // Video encoding failed
    public static final int LOCAL_VIDEO_STREAM_ERROR_ENCODE_FAILURE = 5;
    //Local capture device not found
    public static final int LOCAL_VIDEO_STREAM_ERROR_NOT_FOUND = 6;

    // The local audio is normal.
    public static final int LOCAL_AUDIO_STREAM_ERROR_OK = 0;
    // Local audio generic failure
    public static final int LOCAL_AUDIO_STREAM_ERROR_FAILURE = 1;
    // Local audio device does not have permission
    public static final int LOCAL_AUDIO_STREAM_ERROR_DEVICE_NO_PERMISSION = 2;
    // Local audio capture device busy
    public static final int LOCAL_AUDIO_STREAM_ERROR_DEVICE_BUSY = 3;
    //Audio capture failed
    public static final int LOCAL_AUDIO_STREAM_ERROR_CAPTURE_FAILURE = 4;
    //Audio encoding failed
    public static final int LOCAL_AUDIO_STREAM_ERROR_ENCODE_FAILURE = 5;

    // Internal reasons
    public static final int REMOTE_VIDEO_STATE_REASON_INTERNAL = 0;
    // network congestion
    public static final int REMOTE_VIDEO_STATE_REASON_NETWORK_CONGESTION = 1;
    // network recovery
    public static final int REMOTE_VIDEO_STATE_REASON_NETWORK_RECOVERY = 2;
    // The local side stops sending the video stream
    public static final int REMOTE_VIDEO_STATE_REASON_LOCAL_MUTED = 3;
    //The local side starts sending the video stream again
    public static final int REMOTE_VIDEO_STATE_REASON_LOCAL_UNMUTED = 4;
    // The remote side stops sending the video stream
    public static final int REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED = 5;
    //The remote side starts sending the video stream again
    public static final int REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED = 6;
    // the remote side is offline (Leave the channel)
    public static final int REMOTE_VIDEO_STATE_REASON_REMOTE_OFFLINE = 7;
    // Fell back to audio only
    public static final int REMOTE_VIDEO_STATE_REASON_AUDIO_FALLBACK = 8;
    // Recovered video from the audio fallback
    public static final int REMOTE_VIDEO_STATE_REASON_AUDIO_FALLBACK_RECOVERY = 9;


    // remote video stop state
    public static final int REMOTE_VIDEO_STATE_STOPPED = 0;
    // remote video starting
    public static final int REMOTE_VIDEO_STATE_STARTING = 1;
    // remote video decoding
    public static final int REMOTE_VIDEO_STATE_DECODING = 2;
    // remote video frozen
    public static final int REMOTE_VIDEO_STATE_FROZEN = 3;
    // remote video occurs abnormal, can not play
    public static final int REMOTE_VIDEO_STATE_FAILED = 4;


    //流移除原因
    public enum OnerRtcStreamRemoveReason {
        /**
         * Each reason stores an explicit code that differs from its ordinal. Unknown takes -1 and
         * sits first, so Unpublish has ordinal 1 but code 0, and Republish has ordinal 5 but code
         * 4.
         */
        OnerRtcStreamRemoveReasonUnknown(-1),
        OnerRtcStreamRemoveReasonUnpublish(0),
        OnerRtcStreamRemoveReasonPublishFailed(1),
        OnerRtcStreamRemoveReasonKeepLiveFailed(2),
        OnerRtcStreamRemoveReasonClientDisconnected(3),
        OnerRtcStreamRemoveReasonRepublish(4);

        /**
         * The -1 initializer runs before the constructor body, which then stores the declared
         * code, so every constant ends up holding the number given in its declaration.
         */
        int value = -1;

        OnerRtcStreamRemoveReason(int value) {
            this.value = value;
        }

        /**
         * Returns the stored code, not ordinal(). Use this value when a number has to match the
         * codes written in the declarations.
         */
        public int value() {
            return value;
        }
    }


    /**
     * logFilter
     */
    public enum LogFilter {
        /**
         * These constants store no code, so the only number they carry is ordinal():
         * LOG_FILTER_OFF is 0 and the last constant is 5. Reordering the constants would change
         * every such number.
         */
        LOG_FILTER_OFF, // no log
        LOG_FILTER_DEBUG, // for developers
        LOG_FILTER_INFO, // consulting information
        LOG_FILTER_WARNING, // warning
        LOG_FILTER_ERROR, // error
        LOG_FILTE_RCRITICAL // Fatal errors
    }


    //资源
    public enum ClientRole {
        // 主动推送者
        CLIENT_ROLE_BROADCASTER,
        // 被动拉取者
        CLIENT_ROLE_AUDIENCE,
        // 无流消费者
        CLIENT_ROLE_AUDIENCE_SILENT,
    }

    //频道类型
    public enum ChannelProfile {
        //会议通信场景
        CHANNEL_PROFILE_COMMUNICATION(0),
        //直播场景
        CHANNEL_PROFILE_LIVE_BROADCASTING(1),
        //游戏场景
        CHANNEL_PROFILE_GAME(2),
        //云游戏场景
        CHANNEL_PROFILE_CLOUD_GAME(3);

        /**
         * Holds the numeric profile code, 0 to 3 as declared. Within this enum it is exposed only
         * as text, through getStringNum.
         */
        private int channelProfileNumber;

        /**
         * Stores the code passed in the constant's declaration, so the code does not depend on
         * declaration order.
         */
        ChannelProfile(int channelProfileNumber) {
            this.channelProfileNumber = channelProfileNumber;
        }

        /**
         * Returns the code as a decimal string. For example, CHANNEL_PROFILE_CLOUD_GAME stores 3
         * and yields "3".
         */
        public String getStringNum() {
            return Integer.toString(channelProfileNumber);
        }
    }

    //画面裁切和缩放模式
    public enum RenderMode {
        //裁切画面填满视窗
        RENDER_MODE_HIDDEN,
        // 如果视频尺寸与显示视窗尺寸不一致，则视频流会按照显示视窗的比例进行周边裁剪或图像拉伸后填满视窗
        RENDER_MODE_FIT,
        // 等比缩放
        RENDER_MODE_ADAPTIVE,
    }

    //镜像模式
    public enum MirrorMode {
        // 自动模式。SDK内部判断镜像模式
        VIDEO_MIRROR_MODE_AUTO,
        // 两端都镜像或者都不镜像
        VIDEO_MIRROR_MODE_ENABLED,
        // 一端镜像，另一端不镜像
        VIDEO_MIRROR_MODE_DISABLED
    }

    //小流订阅方案
    public class OnerVideoStreamType {
        // 订阅大流（高分辨率大码率）
        public static final int HIGH = 0;
        // 订阅小流（低分辨率低码率）
        public static final int LOW = 1;
    }

    /**
     * Two result kinds with no stored codes. Only identity, or ordinal() (SEND_RESULT 0, AI_RESULT
     * 1), tells them apart.
     */
    public enum ResultType {
            SEND_RESULT,
            AI_RESULT
    }

    /**
     * A lower number means a higher level, from IMPORTANT (0) down to UNIMPORTANT (2). UNDEFINED
     * is -1, so a plain less-than comparison would rank it above IMPORTANT unless it is checked
     * first.
     */
    public class ServiceLevel {
        // 重要(意味着更大的网络带宽和更好的音视频质量)
        public static final int IMPORTANT = 0;
        // 普通(默认推荐）
        public static final int COMMON = 1;
        // 不重要(意味着更少的带宽和更低的音视频质量)
        public static final int UNIMPORTANT = 2;
        // 未定义
        public static final int UNDEFINED = -1;
    }

//    小流
    public class DualStreamRemoteStreamType {
        /**
         * 0 selects high definition and 1 standard definition, the same 0/1 split used by
         * OnerVideoStreamType HIGH and LOW.
         */
        public static final int HIGH_DEFINITION = 0;       //高清（默认）
        public static final int STANDARD_DEFINITION = 1;   //标清
    }

    // 弱网下的“体验”偏向
    public enum OnerDegradationPrefer
    {
        // 保分辨率
        MAINTAIN_QUALITY,
        // 保帧率
        MAINTAIN_FRAMERATE
    }

    //弱网回退选项
    public enum OnerSubscribeFallbackOptions
    {
        // 关闭订阅流回退
        SUBSCRIBE_FALLBACK_OPTIONS_DISABLED(0x0),

        // 当上下行网络环境较差或设备性能不足时，订阅流会回退为小流（即订阅低分辨率低码率的视频流）
        SUBSCRIBE_FALLBACK_OPTIONS_STREAM_LOW(0x1),

        // 当上下行网络环境较差或设备性能不足时，订阅流会回退为音频流（即取消订阅视频流或小流，仅可收听到音频流）
        SUBSCRIBE_FALLBACK_OPTIONS_AUDIO_ONLY(0x2);

        // 私有变量
        private int value = 0;

        // 构造函数
        private OnerSubscribeFallbackOptions(int value) {
            // The codes 0, 1 and 2 equal the int constants in FallbackOption. For example,
            // SUBSCRIBE_FALLBACK_OPTIONS_AUDIO_ONLY.value() and STREAM_FALLBACK_OPTION_AUDIO_ONLY
            // are both 2.
            this.value = value;
        }

        // get 方法
        public int value() {
            // Returns the stored code, which here happens to equal ordinal() because the codes run
            // from 0 in declaration order.
            return this.value;
        }
    };

    //弱网回退原因
    public enum OnerFallbackOrRecoverReason{
        /**
         * Codes 0 to 7 split into a subscribe half (0 to 3) and a publish half (4 to 7). Each half
         * runs fallback by bandwidth, fallback by performance, recover by bandwidth, then recover
         * by performance. Unknown is -1 and comes first, so each code is ordinal minus one:
         * PublishFallbackByBandwidth has ordinal 5 and code 4.
         */
        Unknown(-1),
        SubscribeFallbackByBandwidth(0),
        SubscribeFallbackByPerformance(1),
        SubscribeRecoverByBandwidth(2),
        SubscribeRecoverByPerformance(3),
        PublishFallbackByBandwidth(4),
        PublishFallbackByPerformance(5),
        PublishRecoverByBandwidth(6),
        PublishRecoverByPerformance(7);

        int value = -1;

        // 构造函数
        private OnerFallbackOrRecoverReason(int value) {
            this.value = value;
        }

        // get 方法
        public int value() {
            return this.value;
        }
    }

    /**
     * Priorities are spaced 100 apart (0, 100, 200), and the higher-named priority has the higher
     * value(). A value of 50 matches no constant.
     */
    public enum OnerRemoteUserPriority {
        REMOTE_USER_PRIORITY_LOW(0),
        REMOTE_USER_PRIORITY_MEDIUM(100),
        REMOTE_USER_PRIORITY_HIGH(200);

        // 私有变量
        private int value = 0;
        // 构造函数
        private OnerRemoteUserPriority(int value) {
            this.value = value;
        }

        // get 方法
        public int value() {
            return this.value;
        }
    };

    //日志等级
    public enum OnerRtcLogLevel{
        /**
         * These constants store no code. Their ordinals run from TRACE (0) to ERROR (4), rising
         * with severity. In LogFilter, by contrast, 0 is OFF and DEBUG is 1, so the two enums'
         * ordinals do not line up.
         */
        RTC_LOG_LEVEL_TRACE,     // For developers
        RTC_LOG_LEVEL_DEBUG,     // For developers
        RTC_LOG_LEVEL_INFO,      // Consulting information
        RTC_LOG_LEVEL_WARNING,   // WARNING
        RTC_LOG_LEVEL_ERROR      // ERROR
    }

    /**
     * Every problem except PROBLEM_NONE is a distinct single bit, so several can be OR-ed into one
     * int and tested with AND. For example, AUDIO_LAGGING (0x10) | VIDEO_LAGGING (0x20) gives
     * 0x30, and 0x30 & 0x20 is nonzero. PROBLEM_NONE is 0, so OR-ing it in changes nothing.
     */
    public enum OnerProblemFeedback {
        PROBLEM_NONE(0),
        PROBLEM_OTHER_MSG(0x00000001),
        PROBLEM_AUDIO_NOT_CLEAR(0x00000002),
        PROBLEM_VIDEO_NOT_CLEAR(0x00000004),
        PROBLEM_SYNC(0x00000008),
        PROBLEM_AUDIO_LAGGING(0x00000010),
        PROBLEM_VIDEO_LAGGING(0x00000020),
        PROBLEM_CONNECT_FAILED(0x00000040),
        PROBLEM_AUDIO_DELAY(0x00000080),
        PROBLEM_VIDEO_DELAY(0x00000100),
        PROBLEM_DISCONNECT(0x00000200),
        PROBLEM_NO_AUDIO(0x00000400),
        PROBLEM_NO_VIDEO(0x00000800),
        PROBLEM_AUDIO_STRENGTH(0x00001000),
        PROBLEM_ECHO(0x00002000);

        /**
         * Read directly, since this enum has no getter. It holds the bit the constructor was
         * given.
         */
        public int value;

        private OnerProblemFeedback(int value){
            this.value = value;
        }
    }

    /**
     * Unlike OnerSubscribeFallbackOptions, this is a class rather than an enum. It is a non-static
     * inner class, so creating one through its package-private constructor needs an enclosing
     * OnerDefines instance, while its static constants can be read without any instance.
     */
    public class FallbackOption {
        /**
         * 关闭订阅流回退
         */
        public static final int STREAM_FALLBACK_OPTION_DISABLED = 0x0;

        /**
         * 当上下行网络环境较差或设备性能不足时，订阅流会回退为小流（即订阅低分辨率低码率的视频流）
         */
        public static final int STREAM_FALLBACK_OPTION_VIDEO_STREAM_LOW = 0x1;

        /**
         * 当上下行网络环境较差或设备性能不足时，订阅流会回退为音频流（即取消订阅视频流或小流，仅可收听到音频流）
         */
        public static final int STREAM_FALLBACK_OPTION_AUDIO_ONLY = 0x2;

        /**
         * Starts at 0 (disabled), and the constructor then overwrites it with the argument. No
         * range check is made, so an object built with 5 returns 5 from value().
         */
        int value = STREAM_FALLBACK_OPTION_DISABLED;
        // 构造函数
        FallbackOption(int value) {
            // Stores the caller's option code as given. The three constants above are the values
            // defined for it.
            this.value = value;
        }
        // get 方法
        public int value() {
            return value;
        }
    }

    /**
     * Each preset is built once, when this class is initialised, and every reader of a field gets
     * that same object. The arguments follow the width, height, frame rate and kbps order given in
     * the comments. DEFAULT and HD carry identical numbers (368, 640, 15, 800) but are two
     * separate objects, so comparing them with == gives false.
     */
    public static class LiveVideoPreset {
        // 默认视频模式: 368*640@15, 800kbps
        public static final OnerVideoPreset DEFAULT_LIVE_VIDEO_PRESET
                =new OnerVideoPreset(368, 640, 15, 800);;
        // 高清直播模式，W*H@帧率fps: 368*640@15, 800kbps
        public static final OnerVideoPreset HD_LIVE_VIDEO_PRESET=
                new OnerVideoPreset(368, 640, 15, 800);
        // 标清直播模式，W*H@帧率fps: 272*480@15, 500kbps
        public static final OnerVideoPreset SD_LIVE_VIDEO_PRESET=
                new OnerVideoPreset(272, 480, 15, 500);
    }

    /**
     * Mode codes run from 0 to 3, with 0 as the mode the SDK chooses on its own.
     */
    public class OnerLiveVideoMode{
        // SDK自动模式
        public static final int DEFAULT_LIVE_VIDEO_MODE = 0;
        // 服务端模式(需要和服务端约定好相关的分辨率)
        public static final int SERVER_LIVE_VIDEO_MODE = 1;
        // 客户端双流模式
        public static final int DUAL_STREAM_LIVE_VIDEO_MODE = 2;
        // ote模式（注意，设置之后，setClientRole方法失效）
        public static final int ONE_TO_ONE_lIVE_VIDEO_MODE = 3;
    }

    /**
     * Sequential codes 0 to 3 rather than bit flags: 3 equals 1 | 2, so these modes cannot be
     * combined with OR the way OnerProblemFeedback bits can.
     */
    public class LiveMixStreamMode {
        //服务端混流
        public static final int SERVER_MIX_STREAM = 0;
        //本地混流，每个用户推一路，混流由本地混流设置决定
        public static final int CLIENT_MIX_STREAM = 1;
        //手动一路混流，走了自动混流的流程，只混当前用户流。
        public static final int AUTO_MIX_STREAM = 2;
        //不混流，每个用户推一路。
        public static final int DISABLE_MIX_STREAM = 3;
    }

//    自动小流开关
    public class AutoDualStreamMode {
        /**
         * An on/off switch stored as an int: 0 disables automatic dual stream and 1 enables it.
         */
        public static final int DISABLE_AUTO_DUAL_STREAM_MODE = 0;
        public static final int ENABLE_AUTO_DUAL_STREAM_MODE = 1;
    }

    //国内海外
    public class GlobalApiState {
        /**
         * DEFAULT (0) and DOMESTIC (1) are separate values even though both are commented as
         * domestic, so an equality test against DOMESTIC does not match DEFAULT.
         */
        public static final int DEFAULT = 0;   //默认国内
        public static final int DOMESTIC = 1;   //国内
        public static final int OVERSEA = 2;    //海外
    }

    /**
     * Front is 1 and back is 0, the reverse of the order they are declared in. The values, not the
     * declaration order, decide which camera a number means.
     */
    public class CameraId {
        public static final int FRONT_CAMERA = 1;  //前置
        public static final int BACK_CAMERA = 0;   //后置
    }

    /**
     * Environment codes start at 1, so 0 matches none of them.
     */
    public class EnvironmentMode {
        public static final int PRODUCT = 1;    //线上
        public static final int BOE = 2;        //线下
        public static final int TEST = 3;       //测试
    }

    /**
     * State codes 0 to 4, with INIT (0) as the value before any resource path has been set.
     */
    public class VideoEffectState {
        public static final int INIT = 0;      //默认状态
        public static final int SET_PATH = 1;  //资源准备已经完成，设置资源路径
        public static final int ADD_PATH = 2;  //准备一个新的资源，并设置资源路径
        public static final int REMOVE_PATH = 3;  //移除指定的资源路径
        public static final int UPDATE = 4;
    }

    /**
     * The codes 0 to 5 happen to equal the ordinals. getAudioScenarioByValue nevertheless matches
     * on the stored code, so lookups keep working if the order changes.
     */
    public enum OnerAudioScenario {
        DEFAULT(0),      // 默认场景
        CHATROOM_ENTERTAINMENT(1),
        MULTIROOM(2),
        GAME_STREAMING(3),
        SHOWROOM(4),
        CHATROOM_GAMING(5);

        private int value;
        private OnerAudioScenario(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * Scans values() in declaration order and returns the first constant whose code equals the
         * argument. Any unmatched int, such as 6 or -1, falls through to null, so callers must
         * handle a null result.
         */
        public static OnerAudioScenario getAudioScenarioByValue(int value) {
            for (OnerAudioScenario scenario : OnerAudioScenario.values()) {
                if (scenario.value == value) {
                    return scenario;
                }
            }
            // Reached only when no scenario has the requested code.
            return null;
        }
    }
    /**
     * The comments give each profile's bitrate and channel layout. The codes 0 to 5 follow
     * declaration order.
     */
    public enum OnerAudioProfile {
        DEFAULT(0),            // 适用默认音质，如果你对音质没有其他特殊要求，推荐使用此配置，码率 48 kbps, mono
        SPEECH_STANDARD(1),    // 语音编码，音频码率 18Kbps, mono
        MUSIC_STANDARD(2),     //  音频码率 48 Kbps, mono
        MUSIC_STANDARD_STEREO(3),  // 音频码率 56 kbps, stereo
        MUSIC_HIGH_QUALITY(4),     // 音频码率 128 kbps, mono
        MUSIC_HIGH_QUALITY_STEREO(5); // 适用于音乐高音质场景，音频码率 192 kbps, stereo

        private int value;
        private OnerAudioProfile(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * Works like getAudioScenarioByValue: 3 returns MUSIC_STANDARD_STEREO, and any code
         * outside 0 to 5 returns null.
         */
        public static OnerAudioProfile getAudioFileByValue(int value) {
            for (OnerAudioProfile scenario : OnerAudioProfile.values()) {
                if (scenario.value == value) {
                    return scenario;
                }
            }
            // Reached only when no profile has the requested code. The caller receives null rather
            // than DEFAULT.
            return null;
        }
    }
    //转码回调的最大间隔（秒）
    public static final int MAX_TRANSCODING_CB_INTERVAL_SECOND = 5;


}
