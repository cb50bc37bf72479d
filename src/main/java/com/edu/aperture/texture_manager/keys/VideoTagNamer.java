/*
 * Maps a user id plus an optional playback video tag to a tag-name string. Implementations must
 * return non-null even when videoTag is null.
 */
package com.edu.aperture.texture_manager.keys;

import com.edu.classroom.playback.IPlaybackVideoProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VideoTagNamer {
    @NotNull
    String resolveTagName(@NotNull String uid, @Nullable IPlaybackVideoProvider.VideoTag videoTag);
}
