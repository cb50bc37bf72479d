/*
 * Service contract for an update module: init takes a context and an optional callback, and other
 * methods check for or query version status.
 */
package com.bytedance.ep.i_update

import android.content.Context

import com.bytedance.news.common.service.manager.IService

interface IUpdateService : IService {
    /**
     * 初始化升级模块
     */
    fun init(context: Context, callback: UpdateCallback?)

    /**
     * 当前版本是否被废弃
     */
    fun isVersionOut(): Boolean

    /**
     * 检查新版本
     */
    fun checkUpdateByAutomatic(context: Context)

    fun exit()

}
