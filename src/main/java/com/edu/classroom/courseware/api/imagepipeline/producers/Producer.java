/*
 * Declares the step that produces results of type T and hands them to a Consumer2 under a
 * ProducerContext.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers;

import org.jetbrains.annotations.NotNull;

public interface Producer<T> {
  void produceResults(@NotNull Consumer2<T> consumer, @NotNull ProducerContext consumerContext);
}
