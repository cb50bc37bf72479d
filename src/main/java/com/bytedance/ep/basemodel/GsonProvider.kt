/*
 * Holds one Gson instance, created with the object and returned by getGson, which Java callers
 * reach as a static method.
 */
package com.bytedance.ep.basemodel

import com.google.gson.Gson

/** The app's one Gson. */
object GsonProvider {
    private val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson
}
