// Stand-in for the IM SDK (outside code): when the upload of a message started, for its timing event.
package com.bytedance.im.sugar.multimedia;

import com.bytedance.im.core.model.Message;

public class UploadMetriceModel {
    public final Message message;
    public final long startTime = System.currentTimeMillis();

    public UploadMetriceModel(Message message) {
        this.message = message;
    }
}
