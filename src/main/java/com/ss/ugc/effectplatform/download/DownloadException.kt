/*
 * Carries an integer errorCode; the companion holds four constants, -1001 through -1004, naming
 * failure kinds.
 */
package com.ss.ugc.effectplatform.download

class DownloadException(val errorCode: Int) : Exception() {
    companion object {
        const val INVALID_URL: Int = -1001
        const val NET_ERROR: Int = -1002
        const val WRITE_FILE_TO_DISK_FAILURE: Int = -1003
        const val UNZIP_ERROR: Int = -1004
    }
}
