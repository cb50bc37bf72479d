/*
 * Orientation and rotation rules a layer can fetch like any other Controller, query and change;
 * each setter returns a Boolean result.
 */
package com.bytedance.ep.player.dependency

/**
 * 控制播放器的特殊策略
 */
interface PlaybackPolicy : Controller {
    /**
     * 方向是否锁定
     */
    fun isOrientationLocked(): Boolean

    /**
     * 设置是否允许竖屏
     */
    fun setPortraitAllowed(allow: Boolean) : Boolean

    /**
     * 是否允许横屏
     */
    fun isLandscapeAllowed() : Boolean

    /**
     * 设置是否允许横屏
     */
    fun setLandscapeAllowed(allow: Boolean) : Boolean

    /**
     * 是否允许旋转横竖屏
     */
    fun isRotationEnabled(): Boolean

    fun isRotationPending(): Boolean

}
