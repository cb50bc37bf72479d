/*
 * Gson-mapped settings classes with their defaults in field initialisers, plus providers that
 * create default instances and parsers that build one from JSON text. Two parsing styles coexist.
 * fromJson makes a fresh object and falls back to a new default on null, blank, malformed or
 * literal null text. fill writes into an existing object, so keys the JSON omits keep that
 * object's current values. JSON keys come from @SerializedName, so renaming a property does not
 * change its key.
 */
package com.edu.classroom.base.settings

import com.edu.classroom.base.utils.GsonUtil2
import com.google.gson.InstanceCreator
import com.google.gson.annotations.SerializedName

/*
 * The values of the classroom's remote settings (ClassroomCoreSettings), each read from the JSON the
 * settings server sends under its key, with the defaults its provider gives until one arrives.
 */

private inline fun <reified T> fromJson(raw: String?, default: () -> T): T =
    raw?.takeIf { it.isNotBlank() }?.let { runCatching { GsonUtil2.gson.fromJson(it, T::class.java) }.getOrNull() }
        ?: default()

/** Sets the fields of target from the JSON it names; returns target. */
private inline fun <reified T : Any> T.fill(raw: String?): T {
    // Null or blank text leaves the target exactly as it was.
    if (!raw.isNullOrBlank()) {
        // A parse failure is swallowed, and the target is returned either way.
        runCatching {
            // The InstanceCreator returning this makes Gson write into the target instead of
            // building a new object. The adapter is registered on a builder copy, so the shared
            // GsonUtil2.gson stays unchanged, and the result, being the target itself, is dropped.
            GsonUtil2.gson.newBuilder().registerTypeAdapter(T::class.java, InstanceCreator { this }).create()
                .fromJson(raw, T::class.java)
        }
    }
    // Returned so the parse methods below can return it directly.
    return this
}

/** Room settings (classroom_room_setting). */
class PlayerConfig {
    /**
     * Gson matches the key enable_token to this property, not the property name.
     */
    @SerializedName("enable_token")
    var enable: Boolean = false

    @SerializedName("token_timeout_seconds")
    var tokenTimeout: Long = 10L

    /**
     * The same value as tokenTimeout, 10 unless token_timeout_seconds is sent.
     */
    fun tokenTimeoutSeconds(): Long = tokenTimeout
}

/**
 * Gives the defaults, token off and 10 seconds, the same values a failed parse falls back to.
 */
class PlayerConfigProvider {
    fun create() = PlayerConfig()
}

class PlayerConfigParser {
    /**
     * parse("{\"token_timeout_seconds\":30}") gives enable false and tokenTimeout 30, because Gson
     * uses the no-argument constructor and initialisers cover absent keys. parse(null), "  ",
     * "null" or text that is not JSON each give a fresh PlayerConfig().
     */
    fun parse(raw: String?): PlayerConfig = fromJson(raw) { PlayerConfig() }
}

/** Channel settings (classroom_wschannel_setting). */
class WsChannelConfig {
    /** How long the websocket may stay silent before the priority poll takes over. */
    @SerializedName("switch_to_poll_delay_ms")
    var switchToPollDelayMs: Long = 10_000L
}

/**
 * A fresh WsChannelConfig on each call, with a 10_000 ms delay.
 */
class WsChannelConfigProvider {
    fun create() = WsChannelConfig()
}

class WsChannelConfigParser {
    /**
     * "{}" keeps switchToPollDelayMs at 10_000, while "{\"switch_to_poll_delay_ms\":3000}" gives
     * 3000.
     */
    fun parse(raw: String?): WsChannelConfig = fromJson(raw) { WsChannelConfig() }
}

/** RTC settings (classroom_rtc_settings). */
class AudioConfig {
    /**
     * The only AudioConfig switch that defaults to true.
     */
    @SerializedName("auto_start_preview")
    var autoStartPreview: Boolean = true

    @SerializedName("use_sdk_mute")
    var useSdkMute: Boolean = false

    @SerializedName("print_to_alog")
    var printToALog: Boolean = false

    @SerializedName("mute_video_api_enabled")
    var isMuteVideoApiEnabled: Boolean = false

    @SerializedName("teacher_priority_enabled")
    var isTeacherPriorityEnabled: Boolean = false

    /**
     * Changes and returns this object, not a copy. config.parse("{\"use_sdk_mute\":true}") sets
     * useSdkMute on config and leaves the other four switches as they were.
     */
    fun parse(raw: String?): AudioConfig = fill(raw)
}

/**
 * A fresh AudioConfig with its defaults; parse then merges into it.
 */
class AudioConfigProvider {
    fun create() = AudioConfig()
}

/** Player settings (classroom_ttplayer_setting). */
class VideoConfig {
    @SerializedName("default_resolution")
    var defaultResolution: String = ""

    @SerializedName("enable_auto_resolution")
    var autoResolution: Boolean = false

    @SerializedName("use_standard_resolution")
    var standardResolution: Boolean = false

    /**
     * Private and read through getDecoderType; Gson sets private fields by reflection, so the JSON
     * still reaches it.
     */
    @SerializedName("decoder_type")
    private var decoderType: Int = 0

    @SerializedName("main_dns_type")
    private var mainDnsType: Int = 0

    @SerializedName("backup_dns_type")
    private var backupDnsType: Int = 0

    @SerializedName("prepare_optimization")
    var prepareOptimization: Boolean = false

    /**
     * Getters are named apart from their properties: enableAutoResolution reads autoResolution and
     * useStandardResolution reads standardResolution.
     */
    fun enableAutoResolution() = autoResolution

    fun useStandardResolution() = standardResolution

    fun getDecoderType() = decoderType

    fun getMainDnsType() = mainDnsType

    fun getBackupDnsType() = backupDnsType

    fun isPrepareOptimizationEnabled() = prepareOptimization

    /**
     * The same in-place merge as AudioConfig.parse: keys absent from the JSON keep this object's
     * values.
     */
    fun parse(raw: String?): VideoConfig = fill(raw)
}

class VideoConfigProvider {
    fun create() = VideoConfig()
}

/** Board settings (classroom_board_setting). */
class BoardConfig {
    @SerializedName("black_board_bitmap_render")
    var blackBoardBitmapRender: Boolean = false

    @SerializedName("bitmap_render")
    var bitmapRender: Boolean = false

    @SerializedName("enable_laser_cursor")
    var enableLaserCursor: Boolean = false

    /** Colour of the laser pen's stroke. */
    @SerializedName("board_stroke_plan")
    var boardStrokePlan: Int = 0

    @SerializedName("laser_pen_width")
    var laserPenWidth: Int = 8

    /** How long a laser pen stroke stays shown, in milliseconds. */
    @SerializedName("laser_pen_show_time_duration")
    var laserPenShowTimeDuration: Long = 400L
}

class BoardConfigProvider {
    fun create() = BoardConfig()
}

class BoardConfigParser {
    /**
     * Builds a new BoardConfig each time, so unsent keys take their defaults, laserPenWidth 8 and
     * laserPenShowTimeDuration 400.
     */
    fun parse(raw: String?): BoardConfig = fromJson(raw) { BoardConfig() }
}

/** Class video settings (classroom_class_video_setting). */
class ClassVideoConfig {
    /**
     * Defaults to true, so a missing key, blank text or failed parse leaves class video on.
     */
    @SerializedName("enable")
    var enable: Boolean = true
}

class ClassVideoConfigProvider {
    fun create() = ClassVideoConfig()
}

class ClassVideoConfigParser {
    fun parse(raw: String?): ClassVideoConfig = fromJson(raw) { ClassVideoConfig() }
}

/** Chat settings (classroom_chatroom_settings). */
class CommentConfig {
    /**
     * 200 on a fresh object; parse changes it only when max_count is sent.
     */
    @SerializedName("max_count")
    var maxCount: Int = 200

    fun parse(raw: String?): CommentConfig = fill(raw)
}

class CommentConfigProvider {
    fun create() = CommentConfig()
}

/** Sound effect settings (classroom_mediaplayer_settings). */
class SoundPoolConfig {
    /**
     * 4 on a fresh object; parse changes it only when max_streams is sent.
     */
    @SerializedName("max_streams")
    var maxStreams: Int = 4

    fun parse(raw: String?): SoundPoolConfig = fill(raw)
}

class SoundPoolConfigProvider {
    fun create() = SoundPoolConfig()
}

/** Resource preload settings (classroom_resource_manager_settings). */
class CocosPreloadConfig {
    @SerializedName("enable")
    var enable: Boolean = false

    /** Positive: preloading cocos bundles is switched off. */
    @SerializedName("cocos_preload_enable")
    var cocosPreloadEnable: Long = 0L

    @SerializedName("cocos_preload_size_limit")
    var cocosPreloadSizeLimit: Long = 0L

    @SerializedName("cocos_preload_clear_time_interval")
    var cocosPreloadClearTimeInterval: Long = 0L

    /**
     * Merges in place like the other parse methods, keeping values for unsent keys.
     */
    fun parse(raw: String?): CocosPreloadConfig = fill(raw)
}

class CocosPreloadConfigProvider {
    fun create() = CocosPreloadConfig()
}

/** Courseware settings (classroom_courseware_setting). */
class CoursewareConfig {
    /**
     * Unlike most switches here, courseware defaults to enabled.
     */
    @SerializedName("enable")
    var isEnabled: Boolean = true

    @SerializedName("gecko_enable")
    var isGeckoEnabled: Boolean = false

    @SerializedName("cache_enable")
    var isCoursewareCacheEnabled: Boolean = false

    @SerializedName("cache_duration")
    var cacheDuration: Long = 0L

    /** How long before the class starts its cocos bundles are preloaded, in milliseconds. */
    @SerializedName("cocos_preload_time")
    var cocosPreloadTime: Long = 0L

    /** Whether the cocos bundles of a room are preloaded before its class starts. */
    @SerializedName("cocos_preload_in_class")
    var cocosPreloadInClass: Boolean = false

    /** Whether a downloaded courseware file is checked against its announced length. */
    @SerializedName("file_check_enable")
    var isFileCheckEnabled: Boolean = false

    /** Whether cocos pages keep their web view between pages. */
    @SerializedName("cocos_optimize")
    var isCocosOptimize: Boolean = false

    /** Whether the classroom's web views report their page loads to the web view monitor. */
    @SerializedName("webview_monitor_enable")
    var webViewMonitorEnabled: Boolean = false

    /** Whether a shown static slide is checked for a blank (one colour) page. */
    @SerializedName("blank_detection_enable")
    private var blankDetectionEnabled: Boolean = false

    /**
     * Getter for the private field, which Gson fills by reflection.
     */
    fun blankDetectionEnabled() = blankDetectionEnabled

    /** Whether static PDF slides render with Android's PdfRenderer rather than Pdfium. */
    @SerializedName("android_pdf_render")
    private var androidPdfRender: Boolean = false

    fun androidPdfRender() = androidPdfRender

    /** The offline page settings of the lego courseware, by lego version ("lego_v1", "lego_v2"). */
    @SerializedName("keynote_gecko_settings")
    private var keynoteGeckoSettings: KeynoteGeckoConfig? = null

    /**
     * Null unless the JSON has a keynote_gecko_settings object, which Gson maps onto
     * KeynoteGeckoConfig; with the in-place merge, a later JSON without the key keeps the earlier
     * object.
     */
    fun keynoteGeckoSettings() = keynoteGeckoSettings

    /** Whether the interactive pages ask for their data compressed (their "compressed" parameter). */
    @SerializedName("compressed")
    private var compressed: Boolean = false

    fun compressed() = compressed

    /** Whether an interactive page whose bridge is not ready 3 seconds after a page switch reloads. */
    @SerializedName("reload_enable")
    var isReloadEnabled: Boolean = false

    /** The same for quiz pages. */
    @SerializedName("swipe_reload_enable")
    var isSwipeReloadEnabled: Boolean = false

    /** Whether a shown interactive page is checked for a blank screen. */
    @SerializedName("blank_check_enable")
    var isBlankCheckEnabled: Boolean = false

    /** Seconds a lego page may take to show a page before it counts as timed out. */
    @SerializedName("lego_timeout")
    var legoTimeout: Long = 15L

    /** Seconds a cocos page may take to show a page before it counts as timed out. */
    @SerializedName("cocos_timeout")
    var cocosTimeout: Long = 15L

    @SerializedName("cocos_cache_duration")
    var cocosCacheDuration: Long = 0L

    @SerializedName("quiz_cache_duration")
    var quizCacheDuration: Long = 0L

    /**
     * Merges in place: legoTimeout and cocosTimeout stay 15 seconds unless lego_timeout or
     * cocos_timeout is sent, and a malformed JSON string leaves the object as it was.
     */
    fun parse(raw: String?): CoursewareConfig = fill(raw)
}

class CoursewareConfigProvider {
    fun create() = CoursewareConfig()
}

/** Lag monitor settings (classroom_quality_settings). */
class NetworkDetectConfig {
    /**
     * 5_000 ms unless interval_ms is sent.
     */
    @SerializedName("interval_ms")
    var intervalMs: Long = 5_000L
}

class NetworkDetectConfigProvider {
    fun create() = NetworkDetectConfig()
}

class NetworkDetectConfigParser {
    /**
     * A fresh object per call, falling back to the 5_000 ms default on null, blank or malformed
     * text.
     */
    fun parse(raw: String?): NetworkDetectConfig = fromJson(raw) { NetworkDetectConfig() }
}

/** Device detection settings (classroom_devicedetect_setting). */
class RetestConfig {
    /**
     * 0 on a fresh object or after a failed parse.
     */
    @SerializedName("retest_interval_ms")
    var retestIntervalMs: Long = 0L
}

class RetestConfigProvider {
    fun create() = RetestConfig()
}

class RetestConfigParser {
    fun parse(raw: String?): RetestConfig = fromJson(raw) { RetestConfig() }
}

/** FSM diff settings (classroom_fsm_diff_settings). */
class DiffSwitchConfig {
    /**
     * Off by default, including after a failed parse.
     */
    @SerializedName("enable")
    var isEnabled: Boolean = false
}

class DiffSwitchConfigProvider {
    fun create() = DiffSwitchConfig()
}

class DiffSwitchConfigParser {
    fun parse(raw: String?): DiffSwitchConfig = fromJson(raw) { DiffSwitchConfig() }
}

/** Playback settings (classroom_playback_setting). */
class FastModePlaybackConfig {
    /**
     * Both switches are false unless the JSON sets them.
     */
    @SerializedName("fast_mode")
    var fastMode: Boolean = false
    @SerializedName("new_message_parser_enabled")
    var newMessageParserEnabled: Boolean = false
}

class FastModePlaybackConfigProvider {
    fun create() = FastModePlaybackConfig()
}

class FastModePlaybackConfigParser {
    fun parse(raw: String?): FastModePlaybackConfig = fromJson(raw) { FastModePlaybackConfig() }
}

/**
 * These providers, unlike the ones above, have no parser here, and their names do not match what
 * they build. MiscConfigProvider gives a new ClassGameSettings, ServiceConfigProvider a
 * ClassGroupingSettings and ExtraConfigProvider a SettingsConfig, each a new instance per call.
 */
class MiscConfigProvider {
    fun create() = ClassGameSettings()
}

class ServiceConfigProvider {
    fun create() = ClassGroupingSettings()
}

class ExtraConfigProvider {
    fun create() = SettingsConfig()
}

/**
 * Named like a config holder but works as a provider: create gives a new ClassroomEnvSettings on
 * each call.
 */
class ResolutionConfigs {
    fun create() = ClassroomEnvSettings()
}

/**
 * Gives a new TestSettings on each call.
 */
class ReserveConfigProvider {
    fun create() = TestSettings()
}
