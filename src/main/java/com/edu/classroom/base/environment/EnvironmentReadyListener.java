package com.edu.classroom.base.environment;

import org.jetbrains.annotations.NotNull;

/**
 * on environment ready listener
 *
 */
public interface EnvironmentReadyListener {

  /**
   * On environment ready.
   *
   * @param environmentState An environment state, not null
   */
  void onReady(@NotNull EnvironmentState environmentState);
}
