/*
 * Exception with an int code: a download SDK error code, or one of the negative codes below.
 */
package com.edu.classroom.base.preload.resource.rxtask

class DownloadTaskException(val code: Int, message: String) : Exception(message) {
    companion object {
        const val ERROR_CODE_UNKNOWN: Int = -1;

        const val ERROR_CODE_EMPTY_DIR: Int = -2;

        const val ERROR_CODE_EMPTY_PATH: Int = -3;
    }
}
