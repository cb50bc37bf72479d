/*
 * A callback that receives the playback speed as an integer value.
 */
package com.bytedance.ep.p.listener

/**
 * 倍速变化监听
 */
interface OnSpeedChangeListener {
    fun onSpeedChanged(speed: Int)
}
