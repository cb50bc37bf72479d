/*
 * A single shared Logger2 built with the string "playback"; the private constructor keeps INSTANCE
 * the only one.
 */
package com.edu.classroom.playback.log;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class PlaybackLog
  extends Logger2
{
  @NotNull
  public static final PlaybackLog INSTANCE = new PlaybackLog();
  
  private PlaybackLog()
  {
    super("playback");
  }
}
