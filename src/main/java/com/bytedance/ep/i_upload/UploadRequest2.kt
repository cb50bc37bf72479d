/*
 * Settings passed to IUploadService.init: file path, media sizes, video metadata and the
 * original-image flag.
 */
package com.bytedance.ep.i_upload

interface UploadRequest2 {

    /**
     * 文件路径
     */
    val path: String

    /**
     * 视频源高度 宽度信息
     */
    val dimensions: MediaDimensions

    /**
     * 视频元数据信息
     */
    val videoMetadata: VideoMetadata

    /**
     * 是否上传原图
     */
    val isOriginal: Boolean
}
