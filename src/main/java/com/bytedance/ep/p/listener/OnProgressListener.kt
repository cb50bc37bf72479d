package com.bytedance.ep.p.listener

/**
 * 进度条监听
 */
interface OnProgressListener {

    /**
     * This receives the current playback progress as an Int.
     */
    fun onProgressChanged(progress: Int)
}
