/*
 * Callback pair updateSecUid uses to report success or an error code.
 */
package com.bytedance.account.save.callback;

public interface SimpleCallback {

    /**
     * success callback
     */
    void onSuccess();

    /**
     * error callback
     */
    void onError(int code, String message);

}
