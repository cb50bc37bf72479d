/*
 * Service contract to read and set an integer font size preference and to add or remove change
 * listeners.
 */
package com.bytedance.services.font.api

import anetwork.channel.d.a_2
import com.bytedance.news.common.service.manager.IService

interface IFontService : IService {
    fun getFontSizePref(): Int

    fun registerFontSizeChangeListener(listener: a_2)

    fun setFontSizePref(fontSizePref: Int)

    fun unregisterFontSizeChangeListener(listener: a_2)
}
