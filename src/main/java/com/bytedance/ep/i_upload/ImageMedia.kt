/*
 * MediaSource wrapping a list of images; its mediaType is always IMAGE.
 */
package com.bytedance.ep.i_upload

data class ImageMedia(
    val imageList: List<String>,
) : MediaSource {
    override val mediaType: UploadFileType = UploadFileType.IMAGE
}
