/*
 * Declares a Kotlin suspend check of page bytes by key and tag; the Boolean result arrives through
 * the continuation.
 */
package com.edu.classroom.page.api;

import kotlin.coroutines.Continuation;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract interface PageSyncApi
{
  @Nullable
  public abstract Object verifyPage(@NotNull String key, @NotNull ByteString data, @NotNull String tag, @NotNull Continuation<? super Boolean> continuation);
}
