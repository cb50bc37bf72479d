/*
 * Pairs a parameterless start callback with time updates passed as Long values.
 */
package com.bytedance.ep.p.listener

interface OnTimeUpdateListener {


    fun onPlayStart()
    fun onTimeUpdate(time: Long)
}
