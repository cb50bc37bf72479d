/*
 * Callback pair run on entering and on leaving playback, each given the NoOpPlaybackListener
 * object.
 */
package com.edu.classroom.di;

import com.edu.classroom.playback.NoOpPlaybackListener;

import org.jetbrains.annotations.NotNull;

public interface PlaybackListener {
   void onPlaybackEnter(@NotNull NoOpPlaybackListener playback);

   void onPlaybackExit(@NotNull NoOpPlaybackListener playback);
}
