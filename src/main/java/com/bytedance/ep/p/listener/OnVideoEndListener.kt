/*
 * A single parameterless callback, so implementers receive no completion details.
 */
package com.bytedance.ep.p.listener

/**
 * 视频播放结束监听
 */
interface OnVideoEndListener {

    fun onCompletion()
}
