package com.edu.classroom.base.network;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An interface for fetching a string for the specified URL.
 *
 */
public interface StringRequester {

  /**
   * Fetch string response for the url.
   *
   * @param url         A url, not null
   * @param completion A completion
   * @return the result
   */
  @Nullable
  Object fetchString(@NotNull String url, @NotNull Continuation<? super String> completion);
}
