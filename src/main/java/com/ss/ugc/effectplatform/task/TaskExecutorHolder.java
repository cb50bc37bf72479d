/*
 * Holds one TaskExecutor created during class initialization and returns that same instance from
 * every getExecutor call.
 */
package com.ss.ugc.effectplatform.task;

import lib.core.common.executor.TaskExecutor;

public final class TaskExecutorHolder {
    private static final TaskExecutor executor;

    public static final TaskExecutor getExecutor() {
        return executor;
    }

    static {
        TaskExecutor instance = new TaskExecutor();
        executor = instance;
    }
}
