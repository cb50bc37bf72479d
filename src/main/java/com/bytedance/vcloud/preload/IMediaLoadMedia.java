/*
 * Describes one media item by ids, candidate URLs and a size, read by MediaLoadTask.toString and
 * passed to native code.
 */
package com.bytedance.vcloud.preload;

import java.util.List;

public interface IMediaLoadMedia {
    String getPlaySourceId();
    String getFileKey();
    List<String> getUrls();
    long getDownloadSize();
}
