/*
 * Callback with separate failure and success notifications for a preload.
 */
package com.bytedance.perf.preload;

public abstract interface PreloadCallback
{
  public abstract void onFailure();

  public abstract void onSuccess();
}
