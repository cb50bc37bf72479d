/*
 * Sends a monitoring event named classroom_mark_service whose JSON payload holds one field,
 * mark_result, set to the given integer.
 */
package com.edu.classroom.tools.mark;

import com.edu.classroom.base.sdkmonitor.SdkMonitor;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class MarkReporter {
  @NotNull
  public static final MarkReporter INSTANCE = new MarkReporter();

  private MarkReporter() {
  }

  public final void reportMarkResult(int markResult) {
    try {
      JSONObject param = new JSONObject();
      param.put("mark_result", markResult);
      SdkMonitor.monitorEvent("classroom_mark_service", param, null, null);
    } catch (Throwable throwable) {
      // JSONObject.put declares a checked exception; rethrow it unchanged
      throw sneakyThrow(throwable);
    }
  }

  /**
   * The unchecked cast lets a checked Throwable escape undeclared; the return type only lets
   * callers write throw, since the method always throws.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
