package com.edu.classroom.compat.oner

object ClassroomOnerDefines {
    /**
     * The audio scenario the engine tunes capture and playback for.
     */
    enum class AudioScenarioType {
        AUDIO_SCENARIO_MUSIC,
        AUDIO_SCENARIO_HIGHQUALITY_COMMUNICATION,
        AUDIO_SCENARIO_COMMUNICATION,
        AUDIO_SCENARIO_MEDIA,
        AUDIO_SCENARIO_GAME_STREAMING
    }

    /**
     * The int values run from 1 to 3, not from 0, so ordinal and value differ by one.
     */
    enum class EnvironmentMode(val value: Int) {
        PRODUCT(1),
        BOE(2),
        TEST(3)
    }

    /**
     * No explicit values here, so reordering entries changes their ordinals.
     */
    enum class MirrorMode {
        /**
         * The SDK determines whether to enable mirror mode.
         */
        DEFAULT_MIRROR_MODE,

        /**
         * Enables mirror mode.
         */
        OPEN_MIRROR_MODE,

        /**
         * Disables mirror mode.
         */
        CLOSE_MIRROR_MODE
    }

    /**
     * The method of rendering the local or remote view.
     */
    enum class RenderMode {
        /**
         * Cropping and zooming do not preserve the aspect ratio of the original view.
         * <p>
         * The top, bottom, left, and right borders of the original view will be cropped proportionally to fill the aspect ratio of the view container.
         * From this perspective, the rendering method is cropping.
         * <p>
         * If the View window and the original View do not have the same aspect ratio, the View will be stretched to fit the consistent with the window due to rendering processing.
         */
        RENDER_MODE_HIDDEN,

        /**
         * Scaling preserves the aspect ratio of the original view, resulting in black bars at the top and bottom or left and right.
         */
        RENDER_MODE_FIT,

        /**
         * Unlike the two modes above it, this one has no doc comment stating its behaviour.
         */
        RENDER_MODE_ADAPTIVE
    }

    /**
     * The levels are listed in rising order of severity, from OFF to the critical level, so
     * ordinal comparisons follow that order; keep the spelling of the last entry, since renaming
     * it breaks every reference.
     */
    enum class LogFilter {
        LOG_FILTER_OFF,
        LOG_FILTER_DEBUG,
        LOG_FILTER_INFO,
        LOG_FILTER_WARNING,
        LOG_FILTER_ERROR,
        LOG_FILTE_RCRITICAL;
    }

    /**
     * Roles carry no explicit value, so any mapping that uses the ordinal depends on this order.
     */
    enum class ClientRole {

        /**
         * Broadcaster. A broadcaster can both send and receive streams.
         */
        CLIENT_ROLE_BROADCASTER,

        /**
         * Audience. An audience member can only receive streams.
         */
        CLIENT_ROLE_AUDIENCE,

        /**
         * Audience who will not become audio attendees.
         * If you set the user role as this one, the audience cannot directly speak after
         * turning into the host from the audience. The user must switch the user role to
         * broadcaster, and then call [ClassroomOnerEngine.setEnableSpeakerphone(boolean)] to (dis)enable it.
         */
        CLIENT_ROLE_AUDIENCE_SILENT
    }

    /**
     * The channel profile.
     */
    enum class ChannelProfile {
        /**
         * Communication mode, which enables two users to talk to each other.
         * In a Communication channel, users can publish and subscribe to audio or video
         * streams.
         * The default audio sample rate is 16 kHz, which can also be set to 32 kHz for
         * scenarios that
         * require high-quality audio. The scenarios include music classes, voice teaching,
         * and singing
         * competitions.
         */
        CHANNEL_PROFILE_COMMUNICATION,

        /**
         * The Live Broadcasting profile, which enable the audience to only receive audio
         * and video streams
         * but do not send data. The audience can interact with the host.
         * The default audio sample rate is 32 kHz, which can also be set to 16 kHz for
         * longer battery life.
         * The audio quality is higher than that in the Communication channel. This
         * profile is often
         * used in live-broadcasting scenarios.
         */
        CHANNEL_PROFILE_LIVE_BROADCASTING,

        /**
         * 游戏场景模式，是专为语音连麦场景优化的强制连麦模式，主要适用于
         * 1. 游戏厂 to C 端的led人互动
         * 2. 教培厂 to c 端的真人老师互动
         *
         * 该模式支持 voip p2p 连麦
         */
        CHANNEL_PROFILE_GAME,

        /**
         * 云游戏模式，针对于消息通信的 RTC SDK 优化
         * 专为优化保持消息通信带宽而设计
         */
        CHANNEL_PROFILE_CLOUD_GAME
    }

    /**
     * The log levels.
     */
    enum class OnerRtcLogLevel {
        /**
         * For developers debugging issues.
         */
        RTC_LOG_LEVEL_TRACE,

        /**
         * For developers debugging issues.
         */
        RTC_LOG_LEVEL_DEBUG,

        /**
         * For developers debugging issues.
         */
        RTC_LOG_LEVEL_INFO,

        /**
         * Recommended.
         */
        RTC_LOG_LEVEL_WARNING,

        /**
         * Recommended.
         */
        RTC_LOG_LEVEL_ERROR
    }

    /**
     * The values are spaced 100 apart (0, 100, 200), so a level in between would need its own
     * number and not an ordinal.
     */
    enum class OnerRemoteUserPriority(val value: Int) {
        /**
         * The priority of the remote user is low.
         */
        REMOTE_USER_PRIORITY_LOW(0),

        /**
         * The priority of the remote user is normal.
         */
        REMOTE_USER_PRIORITY_MEDIUM(100),

        /**
         * The priority of the remote user is high.
         */
        REMOTE_USER_PRIORITY_HIGH(200)
    }

    /**
     * The values 0 to 2 match the ordinals, and the options go from no fallback down to audio
     * only.
     */
    enum class OnerSubscribeFallbackOptions(val value: Int) {
        /**
         * Does not fallback to any stream.
         */
        SUBSCRIBE_FALLBACK_OPTIONS_DISABLED(0),

        /**
         * Fallback to stream low.
         */
        SUBSCRIBE_FALLBACK_OPTIONS_STREAM_LOW(1),

        /**
         * Fallback to audio only.
         */
        SUBSCRIBE_FALLBACK_OPTIONS_AUDIO_ONLY(2)
    }

    /**
     * The local publish fallback option for the local video stream when the uplink network
     * condition is poor.
     */
    enum class OnerPublishFallbackOptions(val value: Int) {
        /**
         * 音视频流经过回退选项选择后保持不变
         */
        STREAM_FALLBACK_OPTION_DISABLED(0),

        /**
         * 切换到低视频合流 (30fps)
         */
        STREAM_FALLBACK_OPTION_VIDEO_STREAM_LOW(1);
    }

    /**
     * 底层透出给上层的默认音视频流切换原因
     */
    enum class OnerFallbackOrRecoverReason(val value: Int) {
        /**
         * Unknown is -1, so the real reasons keep the values 0 to 7, in the same order as the
         * entries below.
         */
        Unknown(-1),

        /**
         * SubscribeFallbackByBandwidth.
         */
        SubscribeFallbackByBandwidth(0),

        /**
         * SubscribeFallbackByPerformance.
         */
        SubscribeFallbackByPerformance(1),

        /**
         * SubscribeRecoverByBandwidth.
         */
        SubscribeRecoverByBandwidth(2),

        /**
         * SubscribeRecoverByPerformance.
         */
        SubscribeRecoverByPerformance(3),

        /**
         * PublishFallbackByBandwidth.
         */
        PublishFallbackByBandwidth(4),

        /**
         * PublishFallbackByPerformance.
         */
        PublishFallbackByPerformance(5),

        /**
         * PublishRecoverByBandwidth.
         */
        PublishRecoverByBandwidth(6),

        /**
         * PublishRecoverByPerformance.
         */
        PublishRecoverByPerformance(7);
    }
}
