/*
 * Generic task base that pairs a payload type T with a response type R, which must be an
 * ApiResponse2 of T.
 */
package com.ss.ugc.effectplatform.task;

import com.ss.ugc.effectplatform.listener.CallbackRegistry;
import com.ss.ugc.effectplatform.model.ApiResponse2;

public abstract class ResponseTask<T, R extends ApiResponse2<T>> extends AbstractEffectTask {
    private CallbackRegistry listener;
    private String taskId;

    /**
     * Passes null for both AbstractEffectTask constructor arguments; every subclass inherits this.
     */
    protected ResponseTask() {
        super(null, null);
    }
}
