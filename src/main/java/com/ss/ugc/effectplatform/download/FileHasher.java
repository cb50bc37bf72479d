/*
 * Declares one hashing hook that takes a file, a numeric id and an optional DownloadCallback, and
 * returns a nullable string. Implementations may throw the imported IOException or
 * java.io.IOException, as well as CurrentEditingException and MD5Exception.
 */
package com.ss.ugc.effectplatform.download;

import belvanex.foundation.io.file.IOException;

import com.ss.ugc.effectplatform.exception.CurrentEditingException;
import com.ss.ugc.effectplatform.exception.MD5Exception;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FileHasher {

    /**
     * 计算文件md5摘要
     *
     * @param file     要计算的文件对象
     * @return 返回计算md5的string结果
     */
    @Nullable
    String computeHash(@NotNull belvanex.foundation.io.file.b file, long id, @Nullable DownloadCallback callback) throws IOException, CurrentEditingException, MD5Exception, java.io.IOException;
}
