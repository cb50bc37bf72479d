/*
 * Callbacks a controller's base executors call on each listener, on whichever thread runs the
 * command.
 */
package com.alvabex.feature.projectscreen.api;

import android.os.Bundle;

import com.alvabex.feature.projectscreen.api.entity.ProjectScreenDevice;

import java.util.List;

/** What a screen cast controller tells its listeners. */
public interface ProjectScreenListener {
    void onDevicesChanged(List<? extends ProjectScreenDevice<?>> devices);

    void onLoading();

    void onVideoPlay();

    void onVideoPause();

    void onVideoComplete();

    void onVideoExit();

    void onPositionChange(long currentTime, long duration);

    void onInfo(int what, String msg);

    /**
     * extra is an empty Bundle when the error has none.
     */
    void onError(int code, String reason, Bundle extra);
}
