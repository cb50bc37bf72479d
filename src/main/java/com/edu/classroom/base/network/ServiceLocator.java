package com.edu.classroom.base.network;

import org.jetbrains.annotations.NotNull;

/**
 * Service locator for getting services.
 *
 */
public interface ServiceLocator {

  /**
   * Get service for the class.
   *
   * @param serviceClass The specified service class
   */
  <T> T getService(@NotNull Class<T> serviceClass);
}
