/*
 * Two-call contract for something that can be executed or cancelled.
 */
package com.ss.android.permission.callback;

public interface PermissionTask {
    void cancel();

    void execute();
}
