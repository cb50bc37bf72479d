/*
 * Room lifecycle observer that exposes a LiveData camera preview view, takes camera and audio
 * permission updates with an optional Boolean callback, and is notified of permission changes. The
 * nested PermissionDefaults class holds static helpers. Two of them fill in a default null
 * callback based on a bit mask, and two forward foreground and background events to
 * RoomLifecycleDefaults.
 */
package com.edu.classroom.permission;

import android.view.TextureView;

import androidx.lifecycle.LiveData;

import com.edu.classroom.room.RoomLifecycleObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PermissionCallback extends RoomLifecycleObserver {
  @NotNull
  LiveData<TextureView> getPreviewView();

  void updateCameraPermission(boolean forcePlay, @Nullable Function1<? super Boolean, Unit> cb);

  void updateAudioPermission(boolean forcePlay, @Nullable Function1<? super Boolean, Unit> cb);

  void onPermissionUpdate(@Nullable Boolean canAuthenticated);

  final class PermissionDefaults {
    /**
     * Calls {@code updateAudioPermission}, passing a null callback when bit 2 of the mask is set.
     */
    public static void updateAudioPermissionWithDefaults(PermissionCallback callback, boolean forcePlay,
        Function1 cb, int mask, Object marker) {
      // A non-null marker is rejected with UnsupportedOperationException before the callback is
      // touched.
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateAudioPermission");
      }
      // Only the bit with value 2 matters: a mask of 2 or 3 passes null, and a mask of 0 or 1
      // passes cb unchanged. forcePlay is always passed as given.
      callback.updateAudioPermission(forcePlay, (mask & 2) != 0 ? null : cb);
    }

    /**
     * Calls {@code updateCameraPermission}, passing a null callback when bit 2 of the mask is set.
     */
    public static void updateCameraPermissionWithDefaults(PermissionCallback callback, boolean forcePlay,
        Function1 cb, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateCameraPermission");
      }
      callback.updateCameraPermission(forcePlay, (mask & 2) != 0 ? null : cb);
    }

    public static void enableCallbacks(@NotNull PermissionCallback $this) {
      RoomLifecycleDefaults.onAppForeground($this);
    }

    public static void disableCallbacks(@NotNull PermissionCallback $this) {
      RoomLifecycleDefaults.onAppBackground($this);
    }
  }
}
