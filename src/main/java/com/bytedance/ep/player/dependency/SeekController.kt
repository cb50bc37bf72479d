package com.bytedance.ep.player.dependency

/**
 * 控制Seek的Controller
 */
interface SeekController : Controller {

    /**
     * 是否可seek
     */
    fun isSeekable(): Boolean

    /**
     * seek方法
     */
    fun seekTo(time: Long, accurate: Boolean)

}
