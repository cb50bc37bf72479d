/*
 * Holds the current and total byte counts of a download, set together through setBytes.
 */
package com.bytedance.ep.m_update.download

class DownloadByteInfo {
    var curBytes: Long = 0
    var totalBytes: Long = 0

    fun setBytes(curBytes: Long, totalBytes: Long) {
        this.curBytes = curBytes
        this.totalBytes = totalBytes
    }
}
