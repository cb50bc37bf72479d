/*
 * Contract for a video player monitor. Implementations supply a logger, a type string, play start,
 * stop and end callbacks, and setters for state, speed, errors and the video id. The default
 * methods report play metrics to SdkMonitor under the service name "classroom_video_service". Each
 * default delegates to a static helper in Defaults, which builds a category JSONObject (a status,
 * the monitor's type, the video id) and a metric JSONObject (a duration) and sends both. The
 * ...Default helpers let callers omit the video id, which they then send as "". A failure while
 * building the JSON comes out as a JSONException.
 */
package com.edu.classroom.videomonitor;

import com.edu.classroom.base.log.Logger2;
import com.edu.classroom.base.sdkmonitor.QualityMonitor;
import com.edu.classroom.base.sdkmonitor.SdkMonitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public interface PlayerMonitor {
   @NotNull
   Logger2 getLogger();

   @NotNull
   String getType();

   void onPlayEnd();

   void onPlayStart();

   void onPlayStop();

   /**
    * Sends no status or type, only the video id and the play duration.
    */
   default void playDurationMonitorEvent(@Nullable Long duration, @Nullable String videoId) throws JSONException {
      Defaults.defaultPlayDurationMonitorEvent(this, duration, videoId);
   }

   default void playFailMonitorEvent(@Nullable Integer status, boolean afterSuccess, @Nullable String videoId) throws JSONException {
      Defaults.defaultPlayFailMonitorEvent(this, status, afterSuccess, videoId);
   }

   default void prepareMonitorEvent(@Nullable Integer status, @Nullable Long duration, @Nullable String videoId) throws JSONException {
      Defaults.defaultPrepareMonitorEvent(this, status, duration, videoId);
   }

   default void firstFrameMonitorEvent(@Nullable Integer status, @Nullable Long duration, @Nullable String videoId) throws JSONException {
      Defaults.defaultFirstFrameMonitorEvent(this, status, duration, videoId);
   }

   default void preMonitorEvent(@Nullable Long duration, @Nullable String videoId) {
      Defaults.defaultPreMonitorEvent(this, duration, videoId);
   }

   void reportError(int what, int extra, @NotNull String message);

   void reportEvent(int code, @NotNull String name, @NotNull String message, boolean success, int type);

   void setError(@NotNull String error);

   void setPlayState(int state);

   void setSpeed(float speed);

   void setVideoId(@NotNull String videoId);

   void reset();

   public static final class Defaults {
      /**
       * On Android, JSONObject.put with a null value removes the key, so a null status, duration
       * or video id is left out of the event rather than sent as null.
       */
      public static void defaultFirstFrameMonitorEvent(@NotNull PlayerMonitor monitor, @Nullable Integer status, @Nullable Long duration, @Nullable String videoId) throws JSONException {
         JSONObject category = (new JSONObject()).put("play_status_new", status).put("type", monitor.getType()).put("video_id", videoId);
         JSONObject metric = (new JSONObject()).put("first_frame_success_duration_new", duration);
         SdkMonitor.monitorEvent("classroom_video_service", category, metric, null);
      }

      // Kotlin default-argument bridge: a set mask bit replaces the video id with "".
      public static void firstFrameMonitorEventDefault(PlayerMonitor monitor, Integer status, Long duration, String videoId, int mask, Object marker) throws JSONException {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: firstFrameMonitorEvent");
         } else {
            // Bits count parameter positions: status is 1, duration is 2 and videoId is 4. So mask
            // 4 or 7 sends "", while mask 3 keeps the caller's video id.
            if ((mask & 4) != 0) {
               videoId = "";
            }

            // The call goes through the interface, so an implementation's override runs, not
            // necessarily defaultFirstFrameMonitorEvent.
            monitor.firstFrameMonitorEvent(status, duration, videoId);
         }
      }

      public static void defaultPlayDurationMonitorEvent(@NotNull PlayerMonitor monitor, @Nullable Long duration, @Nullable String videoId) throws JSONException {
         JSONObject category = (new JSONObject()).put("video_id", videoId);
         JSONObject metric = (new JSONObject()).put("play_duration_new", duration);
         SdkMonitor.monitorEvent("classroom_video_service", category, metric, null);
      }

      // Kotlin default-argument bridge: a set mask bit replaces the video id with "".
      public static void playDurationMonitorEventDefault(PlayerMonitor monitor, Long duration, String videoId, int mask, Object marker) throws JSONException {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: playDurationMonitorEvent");
         } else {
            // Here videoId is the second parameter, so its bit is 2: mask 2 sends "", while mask 1
            // keeps the given id.
            if ((mask & 2) != 0) {
               videoId = "";
            }

            monitor.playDurationMonitorEvent(duration, videoId);
         }
      }

      public static void defaultPlayFailMonitorEvent(@NotNull PlayerMonitor monitor, @Nullable Integer status, boolean afterSuccess, @Nullable String videoId) throws JSONException {
         JSONObject category;
         // An error after successful playback only logs play_success_then_error_new with the type
         // and video id, and sends no QualityMonitor report.
         if (afterSuccess) {
            category = (new JSONObject()).put("play_success_then_error_new", status).put("type", monitor.getType()).put("video_id", videoId);
            SdkMonitor.monitorEvent("classroom_video_service", category, (JSONObject)null, null);
         } else {
            // A failure before success is also reported to QualityMonitor as a failed play result,
            // and its category leaves out the video id. Both branches send a null metric.
            QualityMonitor.INSTANCE.reportVideoPlayResult(false, status);
            category = (new JSONObject()).put("play_status_new", status).put("type", monitor.getType());
            SdkMonitor.monitorEvent("classroom_video_service", category, (JSONObject)null, null);
         }

      }

      // Kotlin default-argument bridge: a set mask bit replaces the video id with "".
      public static void playFailMonitorEventDefault(PlayerMonitor monitor, Integer status, boolean afterSuccess, String videoId, int mask, Object marker) throws JSONException {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: playFailMonitorEvent");
         } else {
            // videoId is the third parameter, after status and afterSuccess, so its bit is 4.
            if ((mask & 4) != 0) {
               videoId = "";
            }

            monitor.playFailMonitorEvent(status, afterSuccess, videoId);
         }
      }

      public static void defaultPreMonitorEvent(@NotNull PlayerMonitor monitor, @Nullable Long duration, @Nullable String videoId) {
         // Catches every Throwable, not just JSONException, and rethrows the same object, so
         // callers see the original exception type even though this method declares no throws
         // clause.
         try {
            JSONObject category = (new JSONObject()).put("type", monitor.getType()).put("video_id", videoId);
            JSONObject metric = (new JSONObject()).put("video_pre_duration", duration);
            SdkMonitor.monitorEvent("classroom_video_service", category, metric, null);
         } catch (Throwable error) {
            // Rethrows the checked JSONException without declaring it.
            throw sneakyThrow(error);
         }
      }

      // Kotlin default-argument bridge: a set mask bit replaces the video id with "".
      public static void preMonitorEventDefault(PlayerMonitor monitor, Long duration, String videoId, int mask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: preMonitorEvent");
         } else {
            // videoId is the second parameter, so its bit is 2.
            if ((mask & 2) != 0) {
               videoId = "";
            }

            monitor.preMonitorEvent(duration, videoId);
         }
      }

      public static void defaultPrepareMonitorEvent(@NotNull PlayerMonitor monitor, @Nullable Integer status, @Nullable Long duration, @Nullable String videoId) throws JSONException {
         // Same shape as the first-frame event, with status under play_prepare_status_new and the
         // duration under prepare_success_duration.
         JSONObject category = (new JSONObject()).put("play_prepare_status_new", status).put("type", monitor.getType()).put("video_id", videoId);
         JSONObject metric = (new JSONObject()).put("prepare_success_duration", duration);
         SdkMonitor.monitorEvent("classroom_video_service", category, metric, null);
      }

      // Kotlin default-argument bridge: a set mask bit replaces the video id with "".
      public static void prepareMonitorEventDefault(PlayerMonitor monitor, Integer status, Long duration, String videoId, int mask, Object marker) throws JSONException {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: prepareMonitorEvent");
         } else {
            // videoId is the third parameter, after status and duration, so its bit is 4.
            if ((mask & 4) != 0) {
               videoId = "";
            }

            monitor.prepareMonitorEvent(status, duration, videoId);
         }
      }

      /**
       * The cast to T is erased at runtime, so this throws the original object unchanged. The
       * method never returns; its RuntimeException return type only lets callers write throw
       * sneakyThrow(e).
       */
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
