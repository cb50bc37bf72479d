/*
 * Pairs a required live ConfigVersion with an optional playback ConfigVersion and prints both for
 * diagnostics.
 */
package com.drariza.scene.teach.componentconfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RoomConfig {
    @NotNull
    private ConfigVersion liveConfig;
    @Nullable
    private ConfigVersion playbackConfig;

    @NotNull
    public final ConfigVersion getLiveConfig() {
        return this.liveConfig;
    }

    @Nullable
    public final ConfigVersion getPlaybackConfig() {
        return this.playbackConfig;
    }

    @Override
    @NotNull
    public String toString() {
        // The class is final and does not override hashCode, so the prefix is the identity hash,
        // which tells apart equal-looking instances, e.g. "12345: [liveConfig=...,
        // playbackConfig=null]".
        return hashCode() + ": [liveConfig=" + this.liveConfig + ", playbackConfig=" + this.playbackConfig + ']';
    }
}
