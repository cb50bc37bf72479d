/*
 * Receives preload errors as an integer code plus a message.
 */
package com.bytedance.perf.preload;

public abstract interface PreloadReporter
{
  public abstract void reportError(int errorCode, String message);
}
