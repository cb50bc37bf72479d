/*
 * One shared Logger2 under the name handsup that records the outcomes of raising and putting down
 * a hand as info events.
 */
package com.edu.classroom.tools.handsup;

import android.os.Bundle;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class HandsUpLog extends Logger2 {
  @NotNull
  public static final HandsUpLog INSTANCE = new HandsUpLog();

  private HandsUpLog() {
    super("handsup");
  }

  /**
   * Each method logs a fixed event name with a new empty Bundle, so no request detail is attached.
   */
  public final void handsUpFailed() {
    info("hands_up_failed", new Bundle());
  }

  public final void handsUpSuccess() {
    info("hands_up_success", new Bundle());
  }

  public final void putDownFailed() {
    info("put_down_failed", new Bundle());
  }

  public final void putDownSuccess() {
    info("put_down_success", new Bundle());
  }
}
