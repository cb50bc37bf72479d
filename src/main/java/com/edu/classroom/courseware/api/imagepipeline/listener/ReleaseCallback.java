/*
 * Declares a single no-argument hook of the kind ProducerContext.addReleaseCallback accepts.
 */
package com.edu.classroom.courseware.api.imagepipeline.listener;

/**
 * 资源释放回调接口。
 */
public interface ReleaseCallback {
  void onRelease();
}
