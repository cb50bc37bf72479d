/*
 * Receives start, success and failure notices, each carrying the ImageRequest2 concerned.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers;

import org.jetbrains.annotations.NotNull;

public interface ProducerContextListener {
  void onFailure(@NotNull ImageRequest2 request);
  void onStart(@NotNull ImageRequest2 request);
  void onSuccess(@NotNull ImageRequest2 request);
}
