/*
 * Callback set for downloads. Per-model hooks report start, success with the elapsed milliseconds,
 * and failure with its exception; separate hooks report an effect-level failure and the overall
 * outcome.
 */
package com.ss.ugc.effectplatform.listener;

import com.ss.ugc.effectplatform.model.Effect;
import com.ss.ugc.effectplatform.model.algorithm.ModelInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ModelDownloadListener {

    /**
     * 开始下载模型上报
     */
    void onModelStart(@NotNull Effect effect, @NotNull ModelInfo modelInfo);

    /**
     * 模型下载成功的上报
     */
    void onModelSuccess(@NotNull Effect effect, @NotNull ModelInfo modelInfo, long costMills);

    /**
     * 模型下载失败的上报
     */
    void onModelFailure(@NotNull Effect effect, @NotNull ModelInfo modelInfo, @NotNull Exception exception);

    /**
     * 特效下载失败回调
     */
    void onEffectFailure(@Nullable Effect effect, @NotNull Exception exception);

    /**
     * Reports the overall outcome as a success flag, an optional message, an optional error text
     * and a duration in milliseconds.
     */
    void onDownloadResult(boolean isSuccess,@Nullable String msg, long msDuration, @Nullable String errorMsg);
}
