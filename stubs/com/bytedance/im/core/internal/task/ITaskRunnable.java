// Stand-in for the IM SDK (outside code): work run off the main thread.
package com.bytedance.im.core.internal.task;

public interface ITaskRunnable<T> {
    T onRun();
}
