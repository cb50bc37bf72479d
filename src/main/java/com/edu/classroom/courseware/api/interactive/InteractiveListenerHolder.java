/*
 * Exposes an InteractiveMessageListener held through a static weak reference, which does not keep
 * the listener from garbage collection.
 */
package com.edu.classroom.courseware.api.interactive;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InteractiveListenerHolder {
  @NotNull
  public static final InteractiveListenerHolder INSTANCE = new InteractiveListenerHolder();
  private static WeakReference<InteractiveMessageListener> listenerRef;

  private InteractiveListenerHolder() {
  }

  @Nullable
  public final InteractiveMessageListener getListener() {
    // The field is copied to a local so the check and the get use one reference; get still yields
    // null once the listener is collected.
    WeakReference<InteractiveMessageListener> weakReference = listenerRef;
    if (weakReference != null) {
      return weakReference.get();
    } else {
      return null;
    }
  }
}
