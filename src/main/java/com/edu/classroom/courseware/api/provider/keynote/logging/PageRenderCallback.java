/*
 * Reports page display outcomes by page id: a success, an error with an optional code and message,
 * or a status send carrying InteractiveStatusInfo and a flag. The nested defaults class offers
 * static helpers that fill in default arguments from a bitmask before calling the matching method
 * on the given callback.
 */
package com.edu.classroom.courseware.api.provider.keynote.logging;

import edu.drariza.page.InteractiveStatusInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 页面展示回调
 */
public interface PageRenderCallback {
    void onPageSuccess(@Nullable String pageId, int firstCode, int secondCode);
    void onPageError(@Nullable String pageId, @Nullable Integer errorCode, @Nullable String errorMsg, int firstCode, int secondCode);
    void onStatusSend(@NotNull String pageId, @Nullable InteractiveStatusInfo statusInfo, boolean flag);

  /** Default-argument helpers: each bit of the mask makes the matching argument take its default. */
  final class PageRenderCallbackDefaults {
      /**
       * Mask bit 4 replaces flag with false, and no other bit changes an argument. A non-null last
       * argument throws UnsupportedOperationException before the callback is reached; the same
       * holds in the helpers below.
       */
      public static void onStatusSend(final PageRenderCallback pageRenderCallback,
        final String pageId,
        final InteractiveStatusInfo statusInfo,
        boolean flag,
        final int mask,
        final Object object) {
      if (object != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: " + "onStatusSend");
      } else {
        boolean finalFlag = (mask & 4) != 0 ? false : flag;
        pageRenderCallback.onStatusSend(pageId, statusInfo, finalFlag);
      }
    }

      public static void onPageSuccess(final PageRenderCallback pageRenderCallback,
        final String pageId,
        final int firstCode,
        final int secondCode,
        final int mask,
        final Object object) {
      if (object != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: " + "onPageSuccess");
      } else {
        // Bit 2 sets firstCode to -1 and bit 4 sets secondCode to -1, so mask 6 gives -1 for both
        // while mask 1 changes nothing.
        final int finalFirstCode = (mask & 2) != 0 ? -1 : firstCode;
        final int finalSecondCode = (mask & 4) != 0 ? -1 : secondCode;
        pageRenderCallback.onPageSuccess(pageId, finalFirstCode, finalSecondCode);
      }
    }

      public static void onPageError(final PageRenderCallback pageRenderCallback,
        final String pageId,
        final Integer errorCode,
        final String errorMsg,
        final int firstCode,
        final int secondCode,
        final int mask,
        final Object object) {
      if (object != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: " + "onPageError");
      } else {
        // Bits 2 and 4 set errorCode and errorMsg to null, and bits 8 and 16 set the two codes to
        // -1. Example: mask 24 with codes 5 and 7 passes -1 and -1 but keeps the given error code
        // and message.
        final Integer finalErrorCode = (mask & 2) != 0 ? null : errorCode;
        final String finalErrorMsg = (mask & 4) != 0 ? null : errorMsg;
        final int finalFirstCode = (mask & 8) != 0 ? -1 : firstCode;
        final int finalSecondCode = (mask & 16) != 0 ? -1 : secondCode;
        pageRenderCallback.onPageError(pageId, finalErrorCode, finalErrorMsg, finalFirstCode, finalSecondCode);
      }
    }
  }
}
