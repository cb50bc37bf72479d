/*
 * Reports a save's success, or its numeric error code and message.
 */
package com.bytedance.account.save.callback;

public interface CompletionCallback {

    /**
     * success callback
     */
    void onSuccess();

    /**
     * error callback
     */
    void onError(int code, String message);

}
