/*
 * MediaSource for a single video path; mediaType is always VIDEO.
 */
package com.bytedance.ep.i_upload

data class VideoMedia(
    val videoPath: String
) : MediaSource {
    override val mediaType: UploadFileType = UploadFileType.VIDEO
}
