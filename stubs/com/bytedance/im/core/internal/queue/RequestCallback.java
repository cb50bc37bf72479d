// Stand-in for the IM SDK (outside code): hears how one queued request ended.
package com.bytedance.im.core.internal.queue;

public interface RequestCallback {
    void onSuccess(RequestItem item);

    void onFailure(RequestItem item);
}
