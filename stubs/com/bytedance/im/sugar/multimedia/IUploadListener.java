// Stand-in for the IM SDK (outside code): hears the uploads of message attachments.
package com.bytedance.im.sugar.multimedia;

public interface IUploadListener {
    void onUploadSuccess(TaskRecord record, boolean batchFinish);

    void onUploadProgress(TaskRecord record);

    void onUploadFail(FailResult result, boolean batchFinish);

    void onGetUrlSuccess(TaskRecord record, boolean batchFinish);

    void onGetUrlFail(FailResult result, boolean batchFinish);
}
