/*
 * Receives an event message of a given InteractiveEventMessageType together with a non-null
 * payload object.
 */
package com.edu.classroom.courseware.api.interactive;

import org.jetbrains.annotations.NotNull;

public interface InteractiveEventListener {
  void onEventMessage(@NotNull InteractiveEventMessageType eventMessageType, @NotNull Object obj);
}
