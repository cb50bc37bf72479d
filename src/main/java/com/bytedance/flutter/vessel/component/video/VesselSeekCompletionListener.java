/*
 * Callback told whether a video seek finished successfully.
 */
package com.bytedance.flutter.vessel.component.video;

public interface VesselSeekCompletionListener {
  void onCompletion(boolean success);
}
