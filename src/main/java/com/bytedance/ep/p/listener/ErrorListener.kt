/*
 * A callback that receives an integer error code for a video status exception.
 */
package com.bytedance.ep.p.listener

interface ErrorListener {
    fun onVideoStatusException(error: Int)

}
