/*
 * Reports whether a new CocosInfo needs reloading by comparing only the first cocos_urls entry of
 * each; a missing previous info always counts as changed.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos

import edu.drariza.page.CocosInfo

object CocosUrlUtils {
    @JvmStatic
    fun isCocosUrlChanged(preCocosInfo: CocosInfo?, other: CocosInfo): Boolean {
        val preInfo = preCocosInfo ?: return true
        val newInfo = other
        val preUrl = preInfo.cocos_urls?.firstOrNull()
        val newUrl = newInfo.cocos_urls?.firstOrNull()
        if (newUrl != preUrl) {
            return true
        }
        return false
    }
}
