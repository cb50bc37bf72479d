/*
 * Holds ten int tables, one per RTC enum, each sized to that enum's values().length and indexed by
 * a constant's ordinal(). A switch reads table[e.ordinal()] and branches on the stored 1-based
 * case number. Any constant that is not written stays at the int default 0, which reaches the
 * switch's default branch. Every table is filled once during class initialization, so the first
 * access to any field runs the whole static block, and every enum constant named there must exist
 * at run time or initialization fails.
 */
package com.edu.classroom;

import com.edu.classroom.compat.oner.ClassroomOnerDefines;
import com.edu.classroom.compat.oner.ClassroomOnerDefines.AudioScenarioType;
import com.edu.classroom.compat.oner.ClassroomOnerDefines.ClientRole;
import com.edu.classroom.compat.oner.ClassroomOnerDefines.MirrorMode;
import com.edu.classroom.compat.oner.ClassroomOnerDefines.OnerPublishFallbackOptions;
import com.edu.classroom.compat.oner.ClassroomOnerDefines.OnerRemoteUserPriority;
import com.edu.classroom.compat.oner.ClassroomOnerDefines.OnerSubscribeFallbackOptions;
import com.edu.classroom.compat.bytertc.ClassroomOnerResolutionStrategy;
import com.ss.bytertc.engine.VideoStreamDescription;
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler;

// Ordinal lookup tables used by switch statements over RTC enums.
public final class RtcEnumMaps {
    /**
     * Created in its declaration rather than in the static block. Java runs static initializers in
     * text order, so this array already exists when the block's first two assignments write into
     * it.
     */
    public static final int[] $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$ClientRole = new int[ClassroomOnerDefines.ClientRole.values().length];
    /**
     * These nine arrays are final with no initializer, so the static block must assign each of
     * them exactly once before it writes any entry.
     */
    public static final int[] $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$MirrorMode;
    public static final int[] $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerResolutionStrategy;
    public static final int[] $SwitchMap$com$ss$bytertc$engine$handler$IRTCEngineEventHandler$FallbackOrRecoverReason;
    public static final int[] $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$OnerSubscribeFallbackOptions;
    public static final int[] $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$OnerPublishFallbackOptions;
    public static final int[] $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$AudioScenarioType;
    public static final int[] $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$OnerRemoteUserPriority;
    public static final int[] $SwitchMap$com$ss$bytertc$engine$VideoStreamDescription$ScaleMode;
    public static final int[] $SwitchMap$com$ss$bytertc$engine$VideoStreamDescription$EncoderPreference;

    static {
        // Only BROADCASTER (1) and AUDIENCE_SILENT (2) get case numbers. Any other ClientRole
        // constant reads 0, so a switch through this table sends it to the default branch.
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$ClientRole[ClassroomOnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER.ordinal()] = 1;
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$ClientRole[ClassroomOnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT.ordinal()] = 2;
        // Each table is allocated just before its entries are written; writing an entry above its
        // allocation would throw NullPointerException during class initialization. Example:
        // DEFAULT 1, OPEN 2, CLOSE 3, so table[OPEN_MIRROR_MODE.ordinal()] is 2.
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$MirrorMode = new int[ClassroomOnerDefines.MirrorMode.values().length];
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$MirrorMode[ClassroomOnerDefines.MirrorMode.DEFAULT_MIRROR_MODE.ordinal()] = 1;
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$MirrorMode[ClassroomOnerDefines.MirrorMode.OPEN_MIRROR_MODE.ordinal()] = 2;
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$MirrorMode[ClassroomOnerDefines.MirrorMode.CLOSE_MIRROR_MODE.ordinal()] = 3;
        // The two strategies map to 1 and 2. Case numbers follow the order written here, not the
        // enum's declaration order, so reordering the enum's constants leaves the case numbers
        // unchanged.
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerResolutionStrategy = new int[ClassroomOnerResolutionStrategy.values().length];
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerResolutionStrategy[ClassroomOnerResolutionStrategy.MAINTAIN_QUALITY.ordinal()] = 1;
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerResolutionStrategy[ClassroomOnerResolutionStrategy.MAINTAIN_FRAMERATE.ordinal()] = 2;
        // Nine reasons are mapped: subscribe fallback then recover as 1 to 4, bandwidth before
        // performance; publish fallback then recover as 5 to 8; UNKNOWN as 9. Example:
        // PUBLISH_RECOVER_BY_BANDWIDTH reads 7.
        $SwitchMap$com$ss$bytertc$engine$handler$IRTCEngineEventHandler$FallbackOrRecoverReason = new int[IRTCEngineEventHandler.FallbackOrRecoverReason.values().length];
        $SwitchMap$com$ss$bytertc$engine$handler$IRTCEngineEventHandler$FallbackOrRecoverReason[IRTCEngineEventHandler.FallbackOrRecoverReason.FALLBACK_OR_RECOVER_REASON_SUBSCRIBE_FALLBACK_BY_BANDWIDTH.ordinal()] = 1;
        $SwitchMap$com$ss$bytertc$engine$handler$IRTCEngineEventHandler$FallbackOrRecoverReason[IRTCEngineEventHandler.FallbackOrRecoverReason.FALLBACK_OR_RECOVER_REASON_SUBSCRIBE_FALLBACK_BY_PERFORMANCE.ordinal()] = 2;
        $SwitchMap$com$ss$bytertc$engine$handler$IRTCEngineEventHandler$FallbackOrRecoverReason[IRTCEngineEventHandler.FallbackOrRecoverReason.FALLBACK_OR_RECOVER_REASON_SUBSCRIBE_RECOVER_BY_BANDWIDTH.ordinal()] = 3;
        $SwitchMap$com$ss$bytertc$engine$handler$IRTCEngineEventHandler$FallbackOrRecoverReason[IRTCEngineEventHandler.FallbackOrRecoverReason.FALLBACK_OR_RECOVER_REASON_SUBSCRIBE_RECOVER_BY_PERFORMANCE.ordinal()] = 4;
        $SwitchMap$com$ss$bytertc$engine$handler$IRTCEngineEventHandler$FallbackOrRecoverReason[IRTCEngineEventHandler.FallbackOrRecoverReason.FALLBACK_OR_RECOVER_REASON_PUBLISH_FALLBACK_BY_BANDWIDTH.ordinal()] = 5;
        $SwitchMap$com$ss$bytertc$engine$handler$IRTCEngineEventHandler$FallbackOrRecoverReason[IRTCEngineEventHandler.FallbackOrRecoverReason.FALLBACK_OR_RECOVER_REASON_PUBLISH_FALLBACK_BY_PERFORMANCE.ordinal()] = 6;
        $SwitchMap$com$ss$bytertc$engine$handler$IRTCEngineEventHandler$FallbackOrRecoverReason[IRTCEngineEventHandler.FallbackOrRecoverReason.FALLBACK_OR_RECOVER_REASON_PUBLISH_RECOVER_BY_BANDWIDTH.ordinal()] = 7;
        $SwitchMap$com$ss$bytertc$engine$handler$IRTCEngineEventHandler$FallbackOrRecoverReason[IRTCEngineEventHandler.FallbackOrRecoverReason.FALLBACK_OR_RECOVER_REASON_PUBLISH_RECOVER_BY_PERFORMANCE.ordinal()] = 8;
        $SwitchMap$com$ss$bytertc$engine$handler$IRTCEngineEventHandler$FallbackOrRecoverReason[IRTCEngineEventHandler.FallbackOrRecoverReason.FALLBACK_OR_RECOVER_REASON_UNKNOWN.ordinal()] = 9;
        // Subscribe options: DISABLED is 1, STREAM_LOW is 2, AUDIO_ONLY is 3.
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$OnerSubscribeFallbackOptions = new int[ClassroomOnerDefines.OnerSubscribeFallbackOptions.values().length];
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$OnerSubscribeFallbackOptions[ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_DISABLED.ordinal()] = 1;
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$OnerSubscribeFallbackOptions[ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_STREAM_LOW.ordinal()] = 2;
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$OnerSubscribeFallbackOptions[ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_AUDIO_ONLY.ordinal()] = 3;
        // Publish options have two entries, DISABLED 1 and VIDEO_STREAM_LOW 2; any other publish
        // option constant reads 0.
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$OnerPublishFallbackOptions = new int[ClassroomOnerDefines.OnerPublishFallbackOptions.values().length];
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$OnerPublishFallbackOptions[ClassroomOnerDefines.OnerPublishFallbackOptions.STREAM_FALLBACK_OPTION_DISABLED.ordinal()] = 1;
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$OnerPublishFallbackOptions[ClassroomOnerDefines.OnerPublishFallbackOptions.STREAM_FALLBACK_OPTION_VIDEO_STREAM_LOW.ordinal()] = 2;
        // Five audio scenarios, numbered 1 to 5 in the order written here: GAME_STREAMING first,
        // HIGHQUALITY_COMMUNICATION last.
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$AudioScenarioType = new int[ClassroomOnerDefines.AudioScenarioType.values().length];
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$AudioScenarioType[ClassroomOnerDefines.AudioScenarioType.AUDIO_SCENARIO_GAME_STREAMING.ordinal()] = 1;
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$AudioScenarioType[ClassroomOnerDefines.AudioScenarioType.AUDIO_SCENARIO_COMMUNICATION.ordinal()] = 2;
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$AudioScenarioType[ClassroomOnerDefines.AudioScenarioType.AUDIO_SCENARIO_MUSIC.ordinal()] = 3;
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$AudioScenarioType[ClassroomOnerDefines.AudioScenarioType.AUDIO_SCENARIO_MEDIA.ordinal()] = 4;
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$AudioScenarioType[ClassroomOnerDefines.AudioScenarioType.AUDIO_SCENARIO_HIGHQUALITY_COMMUNICATION.ordinal()] = 5;
        // Priorities are numbered LOW 1, MEDIUM 2, HIGH 3.
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$OnerRemoteUserPriority = new int[ClassroomOnerDefines.OnerRemoteUserPriority.values().length];
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$OnerRemoteUserPriority[ClassroomOnerDefines.OnerRemoteUserPriority.REMOTE_USER_PRIORITY_LOW.ordinal()] = 1;
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$OnerRemoteUserPriority[ClassroomOnerDefines.OnerRemoteUserPriority.REMOTE_USER_PRIORITY_MEDIUM.ordinal()] = 2;
        $SwitchMap$com$edu$classroom$compat$bytertc$ClassroomOnerDefines$OnerRemoteUserPriority[ClassroomOnerDefines.OnerRemoteUserPriority.REMOTE_USER_PRIORITY_HIGH.ordinal()] = 3;
        // Scale modes: AUTO 1, STRETCH 2, FIT_WITH_CROPPING 3, FIT_WITH_FILLING 4.
        $SwitchMap$com$ss$bytertc$engine$VideoStreamDescription$ScaleMode = new int[VideoStreamDescription.ScaleMode.values().length];
        $SwitchMap$com$ss$bytertc$engine$VideoStreamDescription$ScaleMode[VideoStreamDescription.ScaleMode.SCALE_MODE_AUTO.ordinal()] = 1;
        $SwitchMap$com$ss$bytertc$engine$VideoStreamDescription$ScaleMode[VideoStreamDescription.ScaleMode.SCALE_MODE_STRETCH.ordinal()] = 2;
        $SwitchMap$com$ss$bytertc$engine$VideoStreamDescription$ScaleMode[VideoStreamDescription.ScaleMode.SCALE_MODE_FIT_WITH_CROPPING.ordinal()] = 3;
        $SwitchMap$com$ss$bytertc$engine$VideoStreamDescription$ScaleMode[VideoStreamDescription.ScaleMode.SCALE_MODE_FIT_WITH_FILLING.ordinal()] = 4;
        // Encoder preferences use mixed-case constant names: Disabled 1, MaintainFramerate 2,
        // MaintainQuality 3, Balance 4. Case numbers belong to each table alone, so
        // MAINTAIN_QUALITY is 1 in the resolution-strategy table while MaintainQuality is 3 here.
        $SwitchMap$com$ss$bytertc$engine$VideoStreamDescription$EncoderPreference = new int[VideoStreamDescription.EncoderPreference.values().length];
        $SwitchMap$com$ss$bytertc$engine$VideoStreamDescription$EncoderPreference[VideoStreamDescription.EncoderPreference.Disabled.ordinal()] = 1;
        $SwitchMap$com$ss$bytertc$engine$VideoStreamDescription$EncoderPreference[VideoStreamDescription.EncoderPreference.MaintainFramerate.ordinal()] = 2;
        $SwitchMap$com$ss$bytertc$engine$VideoStreamDescription$EncoderPreference[VideoStreamDescription.EncoderPreference.MaintainQuality.ordinal()] = 3;
        $SwitchMap$com$ss$bytertc$engine$VideoStreamDescription$EncoderPreference[VideoStreamDescription.EncoderPreference.Balance.ordinal()] = 4;
    }
}
