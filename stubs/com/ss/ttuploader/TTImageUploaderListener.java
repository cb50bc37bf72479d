// Stand-in for the image upload SDK (outside code): 1 = done, 2 = failed, 3 = progress (percent),
// 4 = cancelled.
package com.ss.ttuploader;

public interface TTImageUploaderListener {
    void onNotify(int type, long extra, TTImageInfo info);
}
