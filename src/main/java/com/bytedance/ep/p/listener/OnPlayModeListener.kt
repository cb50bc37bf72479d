/*
 * A callback that receives the new play mode as an integer.
 */
package com.bytedance.ep.p.listener

interface OnPlayModeListener {
    fun onPlayModeChanged(mode: Int)
}
