/*
 * Makes a WrappedEngine from a context, a string and audio, video and logging switches;
 * destroyEngine takes no engine argument.
 */
package com.edu.classroom.base.engine;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface RtcEngineFactory {
    @NotNull
    WrappedEngine createEngine(@NotNull Context context, @NotNull String r, boolean noNeedAudio, boolean noNeedVideo, boolean logDisable);
    void destroyEngine();
}
