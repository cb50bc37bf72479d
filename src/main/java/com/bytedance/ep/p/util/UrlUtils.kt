package com.bytedance.ep.p.util

import android.text.TextUtils

object UrlUtils {
    fun isHttpUrl(url: String?): Boolean {
        return url != null && !TextUtils.isEmpty(url) && (url.startsWith("http://")
                || url.startsWith("https://"))
    }
}
