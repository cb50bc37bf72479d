/*
 * Callback that reports as one boolean whether an operation succeeded.
 */
package com.ss.android.pull.callback;

public interface ResultCallback {
    void onResult(boolean success);
}
