package com.ss.ugc.effectplatform.download;

import org.jetbrains.annotations.NotNull;

public interface DownloadCallback {

    /**
     * 下载进度回调接口
     *
     * @param progress      下载进度
     * @param downloadSize  已经下载的字节数
     */
    void onProgress(int progress, long downloadSize);

    /**
     * Receives the final progress record once the download has ended.
     */
    void onFinished(@NotNull DownloadProgress downloadProgress);

    /**
     * Called before the first onProgress.
     */
    void onStart();
}
