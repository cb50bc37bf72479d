// Stand-in for the ImageX upload SDK (outside code): 3 = one file stored, 4 = one file failed,
// 0 = the whole upload ended.
package com.ss.ttuploader;

public interface TTImageXUploaderListener {
    void onNotify(int type, long param, TTImageXInfo info);
}
