/*
 * Preload contract implemented by DefaultVideoPreloader. Each preload call has a matching cancel
 * that takes the same identifying arguments, and resolution is passed as an integer index.
 */
package com.alvabex.xg_base_video_player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.ttvideoengine.model.VideoModel;

import java.util.Map;

public interface VideoPreloader {
    void preloadVideoModel(@NonNull VideoModel videoModel, int resolution, int priority, Map<Integer, String> params);
    void preloadUrlsOrVid(@Nullable String vid, @Nullable String[] urls, int resolution, int priority, boolean withBackupIp);
    void cancelPreload(@Nullable String vid, @Nullable String[] urls, int resolution);
    void cancelModelPreload(@NonNull VideoModel videoModel, int resolution);
}
