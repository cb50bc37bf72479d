package com.bytedance.ep.player.dependency

/**
 * 播放器各Controller的标记接口
 */
interface Controller
