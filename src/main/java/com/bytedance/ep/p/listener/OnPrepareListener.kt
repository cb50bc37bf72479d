/*
 * A parameterless callback, so implementers get no data beyond the call itself.
 */
package com.bytedance.ep.p.listener

/**
 * 视频准备监听
 */
interface OnPrepareListener {

    fun onPrepared()
}
