/*
 * Receives one interactive message as a non-null string.
 */
package com.edu.classroom.courseware.api.interactive;

import org.jetbrains.annotations.NotNull;

public interface InteractiveMessageListener {
  void onInteractiveMessage(@NotNull String message);
}
