/*
 * Shares one Gson instance across the classroom code.
 */
package com.edu.classroom.base.utils

import com.google.gson.Gson

/**
 * The classroom's one Gson instance.
 */
object GsonUtil2 {
    @JvmStatic
    val gson: Gson = Gson()
}
