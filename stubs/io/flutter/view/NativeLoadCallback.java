// Stand-in for the Flutter embedding (outside code): where a platform image loader reports an
// image (or one frame of it) for the key the engine asked with.
package io.flutter.view;

import android.graphics.Bitmap;

public interface NativeLoadCallback {
    void onLoadCodecSuccess(String key, NativeCodec codec);

    void onCodecLoadFail(String key);

    void onLoadFail(String message);

    void onGetNextFrameSuccess(String key, Bitmap bitmap);

    void onGetNextFrameFail(String key);
}
