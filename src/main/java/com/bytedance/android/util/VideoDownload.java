/*
 * Downloads a video file by trying a list of Base64-encoded source URLs in order until one
 * succeeds. Both downloadVideo overloads forward to downloadVideoWithRetry. For each source it
 * decodes the URL, checks connectivity and calls RetrofitUtils.downloadFile; on success it adds
 * the file's length to the caller's running totalSize. Network-type failures move on to the next
 * source, and other exceptions propagate to the caller.
 */
package com.bytedance.android.util;

import android.content.Context;
import android.ss.com.vboost.ValueHolder;
import android.ss.com.vboost.utils.DownloadCallback;
import android.util.Base64;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.frameworks.core.service.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class VideoDownload {

  public static final int MAX_VIDEO_SIZE = 10485760;
  private static final String TAG = "com.bytedance.android.util.VideoDownload";

  public static boolean downloadVideo(Context context,
                                      int timeout,
                                      String path, List<String> sources, String fileDir, String fileName, String tempFileSuffix, ValueHolder<String> paramm, DownloadCallback callback,
                                      AtomicLong totlalSize) throws Throwable {
    // This overload passes tempFileSuffix a second time, as renameName.
    return downloadVideo(context, timeout, path, sources, fileDir, fileName, tempFileSuffix, paramm, tempFileSuffix, callback, totlalSize);
  }

  public static boolean downloadVideo(Context context,
                                      int timeout,
                                      String path,
                                      List<String> sources,
                                      String fileDir,
                                      String fileName,
                                      String tempFileSuffix,
                                      ValueHolder<String> paramm,
                                      String renameName,
                                      DownloadCallback callback,
                                      AtomicLong totalSize) throws Throwable {
    return downloadVideoWithRetry(context, timeout, path, sources, fileDir, fileName, tempFileSuffix, paramm, renameName,
        callback, totalSize);
  }

  public static boolean downloadVideoWithRetry(Context context,
                                               int timeout,
                                               String path,
                                               List<String> sources,
                                               String fileDir,
                                               String fileName,
                                               String tempFileSuffix,
                                               ValueHolder<String> paramm,
                                               String renameName,
                                               DownloadCallback callback,
                                               AtomicLong totalSize) throws Throwable {
    boolean success;
    int _timeout = timeout > 0 ? timeout : MAX_VIDEO_SIZE;
    // A null or empty source list returns false without any network work.
    if (sources != null && !sources.isEmpty()) {
      int count = 0;
      // A missing context is taken from the AppCommonContext service. If that also fails, the
      // connectivity check before each attempt is skipped, and any recoverable failure ends the
      // method with false.
      if (context == null) {
        AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
        if (appCommonContext != null) {
          context = appCommonContext.getContext();
        }
      }
      // Null sources and those that decode to an empty string are skipped without counting as an
      // attempt. Only three usable sources are tried: with five usable sources that all throw
      // IOException, the fourth makes count 4 and returns false.
      for (String source : sources) {
        if (source == null) {
          continue;
        }
        source = getVideoSource(source);
        if (StringUtils.isEmpty(source)) {
          continue;
        }
        count++;
        if (count > 3) {
          return false;
        }
        String[] etag = new String[1];
        int[] speed = new int[1];
        try {
          if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
            return false;
          }
          String url = source;
          success = RetrofitUtils.downloadFile(_timeout, url, fileDir, fileName, tempFileSuffix, paramm, renameName,
              callback, null, etag, speed);
          // A false return from downloadFile ends the method at once; only thrown errors lead to
          // trying the next source.
          if (!success) {
            return success;
          }
          // Size accounting is best effort: an error while reading the length is swallowed and
          // success still stands. The file checked is tempFileSuffix inside fileDir, and an absent
          // or zero-length file adds nothing.
          try {
            File destFile = new File(fileDir, tempFileSuffix);
            if (destFile.isFile()) {
              long fileLength = destFile.length();
              if (fileLength > 0) {
                totalSize.addAndGet(fileLength);
                if (speed[0] <= 0 && fileLength < Integer.MAX_VALUE) {
                  speed[0] = (int) fileLength;
                }
              }
            }
          } catch (Exception e) {
          }
          return success;
        } catch (Throwable e) {
          // SocketException and SocketTimeoutException are both IOException subtypes, so the
          // IOException and HttpResponseException tests decide this.
          boolean recoverable = e instanceof SocketException
              || e instanceof IOException
              || e instanceof SocketTimeoutException
              || e instanceof HttpResponseException;
          if (recoverable) {
            if (context == null) {
              return false;
            }
            // With the network up, the failure is logged and the loop tries the next source; with
            // it down, or with no context to check, the method gives up.
            if (NetworkUtils.isNetworkAvailable(context)) {
              Logger.v(TAG, "failed to load video: " + source + " " + e);
            } else {
              return false;
            }
          } else {
            throw e;
          }
        }
      }
    } else {
      return false;
    }
    return false;
  }

  /**
   * Decodes with Base64.DEFAULT and reads the bytes as UTF-8; empty input or any decoding failure
   * gives an empty string, which the caller skips.
   */
  private static String getVideoSource(String url) {
    if (!StringUtils.isEmpty(url)) {
      try {
        byte[] decode = Base64.decode(url, Base64.DEFAULT);
        return new String(decode, "utf-8");
      } catch (Throwable ignore) {
      }
    }
    return "";
  }
}
