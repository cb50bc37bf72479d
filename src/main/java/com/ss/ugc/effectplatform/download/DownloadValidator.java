package com.ss.ugc.effectplatform.download;

import org.jetbrains.annotations.NotNull;

/**
 * 对下载结果进行进行校验
 */
public interface DownloadValidator {

    /**
     * 返回true表示验证通过
     */
    boolean isValid(@NotNull String filePath);
}
