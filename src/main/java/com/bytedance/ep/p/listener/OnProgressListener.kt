package com.bytedance.ep.p.listener

/**
 * 进度条监听
 */
interface OnProgressListener {

    /**
     * Receives the full-screen layout state: 1 after entering full screen, 2 after leaving it.
     */
    fun onProgressChanged(progress: Int)
}
