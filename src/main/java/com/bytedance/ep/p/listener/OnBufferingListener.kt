/*
 * A callback that receives a flag each time the buffering state changes.
 */
package com.bytedance.ep.p.listener

interface OnBufferingListener {
    fun onBufferingChanged(isBuffering: Boolean)
}
