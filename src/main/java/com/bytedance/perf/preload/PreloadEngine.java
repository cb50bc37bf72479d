/*
 * Engine contract: preload everything under a path, with errors sent to a reporter.
 */
package com.bytedance.perf.preload;

public abstract interface PreloadEngine
{
  public abstract void preloadAll(String path);

  public abstract void setReporter(PreloadReporter reporter);
}
