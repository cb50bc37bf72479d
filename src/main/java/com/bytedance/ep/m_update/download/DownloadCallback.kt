/*
 * Lets a download report its final outcome to the caller as a single boolean.
 */
package com.bytedance.ep.m_update.download

interface DownloadCallback {
    fun onResult(success: Boolean)
}
