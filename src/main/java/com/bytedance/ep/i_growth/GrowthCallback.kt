/*
 * Callback whose onResult accepts a function that takes a String.
 */
package com.bytedance.ep.i_growth

/**
 * 成长值
 */
interface GrowthCallback {
    fun onResult(onResult: (String) -> Unit)
}
