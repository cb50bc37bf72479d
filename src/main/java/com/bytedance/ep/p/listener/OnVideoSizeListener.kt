package com.bytedance.ep.p.listener

/**
 * 视频的尺寸大小变化监听
 */
interface OnVideoSizeListener {

    /**
     * 全屏监听
     *
     * @param isFullScreen 是否为全屏
     */
    fun onFullScreenChanged(isFullScreen: Boolean)

    /**
     * This receives the new video width and height.
     */
    fun onVideoSizeChanged(width: Int, height: Int)

}
