/*
 * Engine that is started with an Android Context and later stopped.
 */
package com.edu.classroom.asr;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface ASREngine {

    void start(@NotNull Context context);

    void stop();
}
