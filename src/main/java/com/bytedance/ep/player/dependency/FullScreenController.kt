package com.bytedance.ep.player.dependency

/**
 * 控制全屏的Controller
 */
interface FullScreenController : Controller {

    /**
     * 是否处于全屏状态
     */
    fun isFullScreen(): Boolean

}
