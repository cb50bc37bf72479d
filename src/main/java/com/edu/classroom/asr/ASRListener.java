/*
 * Callbacks for start, stop, volume changes, coded errors, and text results flagged final or not.
 */
package com.edu.classroom.asr;

import org.jetbrains.annotations.NotNull;

public interface ASRListener {

    void onError(int code, @NotNull String message);

    void onResult(@NotNull String text, boolean isFinal);

    void onStart();

    void onStop();

    void onVolumeChanged(float volume);
}
