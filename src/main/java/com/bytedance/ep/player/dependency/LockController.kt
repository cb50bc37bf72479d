package com.bytedance.ep.player.dependency

/**
 * 锁定的Controller
 */
interface LockController : Controller {

    /**
     * 是否已被锁定
     */
    fun isLocked(): Boolean

    /**
     * 是否被拦截播放
     */
    fun isPlayBlocked(): Boolean

}
