/*
 * Static entry point that preloads a resource directory on a background executor through a
 * PreloadEngine. init or initEngine stores the context, trace flag, executor and a
 * MincorePreloadEngine with its reporter, and then marks the preloader initialized.
 * preloadAllAsync does nothing before that point. Each queued task loads the native "io-preload"
 * library on first use and calls preloadAll, optionally inside a systrace section.
 */
package com.bytedance.perf.preload;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Trace;

import androidx.annotation.NonNull;

import com.bytedance.common.io_preload.mincore.MincorePreloadEngine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

public class IoPreloader
{
  @SuppressLint("CI_StaticFieldLeak")
  private static Context appContext;
  private static PreloadEngine engine;
  private static ExecutorService executor;
  /**
   * Set last in initEngine, after the executor and engine are assigned, and checked by
   * preloadAllAsync.
   */
  private static AtomicBoolean initialized = new AtomicBoolean(false);
  /**
   * Changed only inside executor tasks; with the single-thread executor from init, the library is
   * loaded at most once.
   */
  private static boolean libraryLoaded = false;
  private static boolean traceEnabled = false;

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  private static void beginTraceSection(String sectionName)
  {
    // The android.os.Trace API needs API 18; when tracing is disabled, both trace helpers do
    // nothing.
    if (!traceEnabled)
      return;
    Trace.beginSection(sectionName);
  }

  @SuppressLint("CI_NotAllowInvokeExecutorsMethods")
  private static ExecutorService createPreloadExecutor()
  {
    // One thread named "io_preload" runs the preloads one after another.
    return Executors.newFixedThreadPool(1, new ThreadFactory()
    {
      @Override
      public Thread newThread(@NonNull Runnable runnable)
      {
        Thread thread = new Thread(runnable);
        thread.setName("io_preload");
        return thread;
      }
    });
  }

  private static void ensureLibraryLoaded()
  {
    if (libraryLoaded == true)
      return;
    System.loadLibrary("io-preload");
    libraryLoaded = true;
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  private static void endTraceSection()
  {
    if (!traceEnabled)
      return;
    Trace.endSection();
  }

  public static Context getAppContext()
  {
    return appContext;
  }

  public static void init(Context context, boolean enableTrace, PreloadReporter reporter)
  {
    // Uses the default single-thread executor; callers of initEngine supply their own executor
    // instead.
    initEngine(context, enableTrace, createPreloadExecutor(), reporter);
  }

  public static void initEngine(Context context, boolean enableTrace, ExecutorService executorService, PreloadReporter reporter)
  {
    // A null context leaves everything unset, so later preloads are ignored.
    if (context == null)
      return;
    appContext = context;
    traceEnabled = enableTrace;
    executor = executorService;
    engine = new MincorePreloadEngine();
    engine.setReporter(reporter);
    initialized.set(true);
  }

  public static void preloadAllAsync(final String resourcesDir)
  {
    if (!initialized.get())
      return;
    executor.execute(new Runnable()
    {
      @Override
      public void run()
      {
        // The trace section opens before the library load, so the first run's load time is counted
        // in it.
        IoPreloader.beginTraceSection("IO_PreloadAll");
        IoPreloader.ensureLibraryLoaded();
        IoPreloader.engine.preloadAll(resourcesDir);
        IoPreloader.endTraceSection();
      }
    });
  }
}
