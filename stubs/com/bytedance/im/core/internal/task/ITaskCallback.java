// Stand-in for the IM SDK (outside code): receives a task's result on the main thread.
package com.bytedance.im.core.internal.task;

public interface ITaskCallback<T> {
    void onCallback(T result);
}
