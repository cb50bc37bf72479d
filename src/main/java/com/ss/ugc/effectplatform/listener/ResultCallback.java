package com.ss.ugc.effectplatform.listener;

import com.ss.ugc.effectplatform.model.EffectException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Exactly one of onSuccess or onFailure is meant to end each request.
 */
public interface ResultCallback<T> {

    /**
     * 获取数据结果的上报
     *
     * @param t    数据结果
     */
    void onSuccess(T t);

    /**
     * 操作失败上报
     *
     * @param t             带回来的数据
     * @param exception        操作失败异常信息不允许为空
     */
    void onFailure(@Nullable T t, @NotNull EffectException exception);
}
