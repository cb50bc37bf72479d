/*
 * Common type for uploadable media; mediaType tells which kind it is.
 */
package com.bytedance.ep.i_upload

interface MediaSource {
    /**
     * 文件类型
     */
    val mediaType : UploadFileType
}
