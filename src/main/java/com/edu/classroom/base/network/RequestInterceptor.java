package com.edu.classroom.base.network;

import com.bytedance.retrofit2.SsResponse;

import org.jetbrains.annotations.NotNull;

/**
 * Network request interceptor
 *
 */
public interface RequestInterceptor {
  /**
   * Applies this interceptor to the request.
   *
   * @return the request which has been applied
   */
  @NotNull
  SsResponse<?> applyRequest(@NotNull SsResponse<?> request);
}
