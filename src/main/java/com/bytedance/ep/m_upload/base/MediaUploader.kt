package com.bytedance.ep.m_upload.base

import com.bytedance.ep.i_upload.ImageMedia
import com.bytedance.ep.i_upload.MediaSource
import com.bytedance.ep.i_upload.UploadCallback
import com.bytedance.ep.i_upload.UploadFileType
import com.bytedance.ep.i_upload.UploadRequest2
import com.bytedance.ep.i_upload.VideoMedia
import com.bytedance.ep.m_upload.uploader.image.ImageXUploader
import com.bytedance.ep.m_upload.uploader.video.VideoUploader

/**
 * T bounds the source kind, but create returns MediaUploader<*>, so callers lose the type.
 */
abstract class MediaUploader<T : MediaSource> {

    /**
     * Optional and may be null, so every uploader must tolerate having no listener attached.
     */
    var listener: UploadCallback? = null

    /**
     * The upload service's request, set before upload; it tunes the SDK uploader when present.
     */
    var uploadRequest: UploadRequest2? = null

    abstract fun upload(callback: UploadCallback)

    abstract fun close()

    abstract fun cancel()

    companion object Factory {
        // Picks the uploader matching the media's file type; other types have none.
        fun create(media: MediaSource): MediaUploader<*>? {
            return when (media.mediaType) {
                // The cast throws ClassCastException if an IMAGE-typed source is not an
                // ImageMedia; VIDEO is cast to VideoMedia the same way.
                UploadFileType.IMAGE -> ImageXUploader(media as ImageMedia)
                UploadFileType.VIDEO -> VideoUploader(media as VideoMedia)
                else -> null
            }
        }
    }

}
