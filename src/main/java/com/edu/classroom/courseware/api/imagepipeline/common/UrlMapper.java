/*
 * Declares a single mapping from one URL string to another non-null URL string.
 */
package com.edu.classroom.courseware.api.imagepipeline.common;

import org.jetbrains.annotations.NotNull;

/**
 * 将原地址返回为特定地址。
 */
public interface UrlMapper {
  @NotNull
  String map(@NotNull String url);
}
