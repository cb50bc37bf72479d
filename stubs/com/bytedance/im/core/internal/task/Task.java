// Stand-in for the IM SDK (outside code): runs work on the client's worker thread and hands its result to the
// main thread.
package com.bytedance.im.core.internal.task;

import com.bytedance.im.core.internal.ImApi;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.ThreadUtils;

public final class Task {
    private Task() {
    }

    public static <T> void execute(ITaskRunnable<T> runnable) {
        execute(runnable, null);
    }

    public static <T> void execute(final ITaskRunnable<T> runnable, final ITaskCallback<T> callback) {
        ThreadUtils.runInWorkThread(() -> {
            T result = null;
            try {
                result = runnable.onRun();
            } catch (RuntimeException e) {
                IMLog.e("task failed", e);
            }
            final T value = result;
            if (callback != null) {
                ImApi.runOnMain(() -> callback.onCallback(value));
            }
        });
    }
}
