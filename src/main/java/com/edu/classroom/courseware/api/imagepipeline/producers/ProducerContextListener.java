package com.edu.classroom.courseware.api.imagepipeline.producers;

import org.jetbrains.annotations.NotNull;

public interface ProducerContextListener {
  /**
   * All three events carry the request they concern, never null.
   */
  void onStart(@NotNull ImageRequest2 request);
  void onCancellation(@NotNull ImageRequest2 request);
  void onPriorityChange(@NotNull ImageRequest2 request);
}
