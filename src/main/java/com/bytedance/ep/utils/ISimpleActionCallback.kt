/*
 * Callback that reports an action's outcome as one boolean.
 */
package com.bytedance.ep.utils

interface ISimpleActionCallback {
    fun onResult(result: Boolean)
}
