package com.edu.classroom.compat.oner

/**
 * The video profile.
 */
class ClassroomOnerVideoProfile {
    /**
     * No explicit values, so any mapping that relies on the ordinal breaks if entries are added in
     * the middle; keep VIDEO_PROFILE_DEFAULT last.
     */
    enum class VideoProfile {
        /**
         * The video encoding resolution of 120p(120 x 120), and the bitrate of 80 Kbps.
         */
        VIDEO_PROFILE_120P,

        /**
         * The video encoding resolution of 120p(160 x 120), and the bitrate of 100 Kbps.
         */
        VIDEO_PROFILE_120P_3,

        /**
         * The video encoding resolution of 180p(180 x 180), and the bitrate of 140 Kbps.
         */
        VIDEO_PROFILE_180P,

        /**
         * The video encoding resolution of 180p(180 x 135), and the bitrate of 120 Kbps.
         */
        VIDEO_PROFILE_180P_3,

        /**
         * The video encoding resolution of 180p(240 x 180), and the bitrate of 180 Kbps.
         */
        VIDEO_PROFILE_180P_4,

        /**
         * The video encoding resolution of 240p(240 x 240), and the bitrate of 200 Kbps.
         */
        VIDEO_PROFILE_240P,

        /**
         * The video encoding resolution of 240p(320 x 240), and the bitrate of 200 Kbps.
         */
        VIDEO_PROFILE_240P_3,

        /**
         * The video encoding resolution of 240p(424 x 240), and the bitrate of 240 Kbps.
         */
        VIDEO_PROFILE_240P_4,

        /**
         * The video encoding resolution of 360p(360 x 360), and the bitrate of 320 Kbps.
         */
        VIDEO_PROFILE_360P,

        /**
         * The video encoding resolution of 360p(480 x 360), and the bitrate of 320 Kbps.
         */
        VIDEO_PROFILE_360P_3,

        /**
         * The video encoding resolution of 360p(640 x 360), and the bitrate of 400 Kbps.
         */
        VIDEO_PROFILE_360P_4,

        /**
         * The video encoding resolution of 360p(12 fps), and the bitrate of 420 Kbps.
         */
        VIDEO_PROFILE_360P_6,

        /**
         * The video encoding resolution of 360p(30 fps), and the bitrate of 600 Kbps.
         */
        VIDEO_PROFILE_360P_7,

        /**
         * The video encoding resolution of 360p(360 x 360), and the bitrate of 500 Kbps.
         */
        VIDEO_PROFILE_360P_8,

        /**
         * The video encoding resolution of 480p(480 x 480), and the bitrate of 400 Kbps.
         */
        VIDEO_PROFILE_480P,

        /**
         * The video encoding resolution of 480p(640 x 480), and the bitrate of 500 Kbps.
         */
        VIDEO_PROFILE_480P_3,

        /**
         * The video encoding resolution of 480p(848 x 480), and the bitrate of 610 Kbps.
         */
        VIDEO_PROFILE_480P_4,

        /**
         * The video encoding resolution of 480p(30 fps), and the bitrate of 750 Kbps.
         */
        VIDEO_PROFILE_480P_6,

        /**
         * The video encoding resolution of 480p(480 x 360), and the bitrate of 400 Kbps.
         */
        VIDEO_PROFILE_480P_8,

        /**
         * The video encoding resolution of 480p(640 x 480), and the bitrate of 750 Kbps.
         */
        VIDEO_PROFILE_480P_9,

        /**
         * The video encoding resolution of 720p(1280 x 720), and the bitrate of 1130 Kbps.
         */
        VIDEO_PROFILE_720P,

        /**
         * The video encoding resolution of 720p(30 fps), and the bitrate of 1 Mbps.
         */
        VIDEO_PROFILE_720P_3,

        /**
         * The video encoding resolution of 720p(960 x 720), and the bitrate of 910 Kbps.
         */
        VIDEO_PROFILE_720P_5,

        /**
         * The video encoding resolution of 720p(960 x 720), and the bitrate of 1380 Kbps.
         */
        VIDEO_PROFILE_720P_6,

        /**
         * The video encoding resolution of 1080p(1920 x 1080), and the bitrate of 1920 Kbps.
         */
        VIDEO_PROFILE_1080P,

        /**
         * The video encoding resolution of 1080p(1920 x 1080), and the bitrate of 2080 Kbps.
         */
        VIDEO_PROFILE_1080P_3,

        /**
         * The video encoding resolution of 1080p(30 fps), and the bitrate of 3000 Kbps.
         */
        VIDEO_PROFILE_1080P_5,

        /**
         * The video encoding resolution of 1440p(2560 x 1440), and the bitrate of 3420 Kbps.
         */
        VIDEO_PROFILE_1440P,

        /**
         * The video encoding resolution of 1440p(30 fps), and the bitrate of 4850 Kbps.
         */
        VIDEO_PROFILE_1440P_2,

        /**
         * 4k 分辨率。
         * 请注意:如果使用 4k 分辨率，在 onerEngine 初始化的时候，请开启硬件加速 setParameter("rtm_hardwareacceleration", true);
         */
        VIDEO_PROFILE_4K,

        /**
         * 4k 分辨率。
         * 请注意:如果使用 4k 分辨率，在 onerEngine 初始化的时候，请开启硬件加速 setParameter("rtm_hardwareacceleration", true);
         */
        VIDEO_PROFILE_4K_3,

        /**
         * The video encoding resolution and bitrate are unspecified.
         */
        VIDEO_PROFILE_DEFAULT
    }
}
