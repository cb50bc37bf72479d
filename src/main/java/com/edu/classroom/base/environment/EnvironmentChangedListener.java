package com.edu.classroom.base.environment;

import org.jetbrains.annotations.Nullable;

/**
 * environment changed listener
 *
 */
public interface EnvironmentChangedListener {

  /**
   * On environment changed.
   *
   * @param environmentState An nullable environment state
   */
  void onChanged(@Nullable EnvironmentState environmentState);
}
