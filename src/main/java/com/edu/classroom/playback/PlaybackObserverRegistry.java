/*
 * Lets callers add and remove PlaybackListener observers on a playback source.
 */
package com.edu.classroom.playback;

import org.jetbrains.annotations.NotNull;

public abstract interface PlaybackObserverRegistry
{
  public abstract void addObserver(@NotNull PlaybackListener listener);
  
  public abstract void removeObserver(@NotNull PlaybackListener listener);
}
