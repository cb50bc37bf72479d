/*
 * Declares one callback taking a channel plus nullable state values.
 */
package com.bytedance.ep.i_homework

interface HomeworkStateListener {
    fun notifyStateToFlutter(channel: Long, state: Int?, answer: String?, submit: String?, endLocked: Boolean?)
}
