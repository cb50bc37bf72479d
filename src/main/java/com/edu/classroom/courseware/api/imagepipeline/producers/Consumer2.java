/*
 * Receives a producer's outcome: either a typed result or a possibly null failure cause.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers;

import org.jetbrains.annotations.Nullable;

public interface Consumer2<T> {
  void onFailure(@Nullable Throwable throwable);

  void onNewResult(T result);
}
