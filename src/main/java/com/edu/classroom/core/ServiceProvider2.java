/*
 * Declares one lookup returning service instances keyed by the class used to request them.
 */
package com.edu.classroom.core;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface ServiceProvider2 {
  @NotNull
  Map<Class<?>, Object> getServices();
}
