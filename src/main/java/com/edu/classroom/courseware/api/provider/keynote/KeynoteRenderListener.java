/*
 * Receives render outcomes for a URL: a success with start and end values, or an error with a type
 * and an optional cause.
 */
package com.edu.classroom.courseware.api.provider.keynote;

import org.jetbrains.annotations.Nullable;

public interface KeynoteRenderListener {
  void onRenderSuccess(@Nullable String url, long start, long end);
  void onRenderError(@Nullable String url, int errorType, @Nullable Throwable t);
}
