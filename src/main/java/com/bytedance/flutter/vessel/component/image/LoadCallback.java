/*
 * Reports an image load result: a URL and its bitmap, or an error message.
 */
package com.bytedance.flutter.vessel.component.image;

import android.graphics.Bitmap;

public interface LoadCallback {
  void onLoadSuccess(String url, Bitmap bitmap);

  void onLoadFail(String errormessage);
}
