/*
 * Declares developer controls that switch ET log upload and report its state.
 */
package com.bytedance.ep.i_developer

import com.bytedance.news.common.service.manager.IService

interface IDeveloperService : IService {
    fun init()

    fun handleETLogUpLoad(enable: Boolean)

    fun getETEnable(): Boolean
}
