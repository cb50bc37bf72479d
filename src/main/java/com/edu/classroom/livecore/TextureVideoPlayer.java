/*
 * Contract for a video player bound to a TextureView: init takes a Context, the view and the
 * SurfaceCallback may be null, and playback can be muted, looped, stopped and released.
 */
package com.edu.classroom.livecore;

import android.content.Context;
import android.view.TextureView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TextureVideoPlayer {

    void init(@NotNull Context context);

    void setTextureView(@Nullable TextureView textureView);

    @Nullable TextureView getTextureView();

    void setMuted(boolean isMute);

    void setLooping(boolean loop);

    void stopPlayback();

    void setSurfaceCallback(@Nullable SurfaceCallback onVideoFrameForBgCallback);

    void release();
}
