/*
 * Receives integer play-state codes; BaseLayer implements it and PlayerManager dispatches to it.
 */
package com.bytedance.ep.p.listener

/**
 * 播放器状态监听
 */
interface OnPlayStateChangeListener {
    fun onPlayStateChanged(playState: Int)
}
