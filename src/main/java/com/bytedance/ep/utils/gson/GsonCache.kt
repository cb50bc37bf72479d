/*
 * Holds one shared Gson instance, created lazily by a private holder object and returned by
 * inst().
 */
package com.bytedance.ep.utils.gson

import com.google.gson.Gson

class GsonCache private constructor() {

    val gson: Gson = Gson()

    private object LazyHolder {
        internal var INSTANCE = GsonCache()

    }

    companion object {

        fun inst() = LazyHolder.INSTANCE
    }
}
