/*
 * Holds one process-wide set of media-picking limits and checks picked media against them.
 * applyLimits rewrites every limit from a key/value map, turning megabyte sizes into bytes and
 * file extensions into MIME types. validateMedia then reads those limits and runs image or video
 * checks by media type, stopping at the first failure. When a check fails and a context is given,
 * it shows a toast.
 */
package com.bytedance.ep.m_chooser

import android.content.Context
import android.webkit.MimeTypeMap
import com.bytedance.ep.MediaModel
import com.bytedance.ep.m_chooser.media.MediaChooserHelper
import java.io.File
import java.util.Locale

object ChooserConfig {

    /**
     * This and the other counters can be read from outside, but only applyLimits writes them.
     */
    var pageSource: Int = 0
        private set

    var assetsType: Int = 1
        private set

    var totalCount: Int = 9
        private set

    var availableCount: Int = 9
        private set

    /**
     * Compared in bytes against the file size in validateMedia, and applyLimits replaces it with a
     * megabyte value times 1024 * 1024.
     */
    private var maxImageSize: Long = 524288000

    private var maxImageWidth: Long = Long.MAX_VALUE

    private var maxImageHeight: Long = Long.MAX_VALUE

    private var maxImageScale: Float = 5f

    private var minImageScale: Float = 0.2f

    /**
     * Filled only by applyLimits; while it is empty, every image fails the MIME check in
     * validateMedia.
     */
    val imageMimeTypes = arrayListOf<String>()

    private var maxVideoSize: Long = 524288000

    private var maxVideoWidth: Long = Long.MAX_VALUE

    private var maxVideoHeight: Long = Long.MAX_VALUE

    private var maxVideoScale: Float = 5f

    private var minVideoScale: Float = 0.2f

    /**
     * Compared directly with media.duration, and applyLimits stores it as given, with no unit
     * conversion.
     */
    var maxVideoDuration: Long = 300000
        private set

    var minVideoDuration: Long = 3000
        private set

    val videoMimeTypes = arrayListOf<String>()

    /**
     * Returns false for null media or a type other than 0, 1 or 2. Types 0 and 2 go through the
     * image checks and type 1 through the video checks.
     */
    @JvmStatic
    fun validateMedia(context: Context?, media: MediaModel?): Boolean {
        if (media == null) {
            return false
        }

        // A stored size of 0 counts as unknown, so the length of the file on disk is read instead;
        // a missing file reads as 0.
        val fileSize = if (media.fileSize == 0L) {
            File(media.filePath).length()
        } else {
            media.fileSize
        }

        // A missing stored MIME type is worked out from the file path, so the format check still
        // has a value to match.
        val mimeType = media.mimeType ?: MediaChooserHelper.getMimeType(media.filePath)
        val errorMsg: String?

        var isValid = when (media.type) {
            // Checks run in order and only the first failing one sets the message. For example, a
            // file over the size limit is reported as too large even if its ratio is also out of
            // range.
            0, 2 -> {
                when {
                    fileSize > maxImageSize -> {
                        errorMsg = context?.getString(ChooserStrings.imageSizeExceeded, maxImageSize / 1024 / 1024)
                        false
                    }
                    !isImageSizeValid(media.width, media.height) -> {
                        errorMsg = context?.getString(ChooserStrings.imageResolutionExceeded)
                        false
                    }
                    !isImageAspectValid(media.width, media.height) -> {
                        errorMsg = context?.getString(ChooserStrings.imageRatioInvalid)
                        false
                    }
                    !imageMimeTypes.contains(mimeType) -> {
                        errorMsg = context?.getString(ChooserStrings.imageFormatUnsupported)
                        false
                    }
                    else -> {
                        errorMsg = null
                        true
                    }
                }
            }
            1 -> {
                when {
                    fileSize > maxVideoSize -> {
                        errorMsg = context?.getString(ChooserStrings.videoSizeExceeded, maxVideoSize / 1024 / 1024)
                        false
                    }
                    !isVideoSizeValid(media.width, media.height) -> {
                        errorMsg = context?.getString(ChooserStrings.videoResolutionExceeded)
                        false
                    }
                    !isVideoAspectValid(media.width, media.height) -> {
                        errorMsg = context?.getString(ChooserStrings.videoRatioInvalid)
                        false
                    }
                    // Both bounds are inclusive, so with the defaults a 3000 ms clip passes and a
                    // 2999 ms clip fails.
                    media.duration < minVideoDuration || media.duration > maxVideoDuration -> {
                        errorMsg = context?.getString(ChooserStrings.videoDurationInvalid)
                        false
                    }
                    !isPixelCountValid(media.width, media.height) -> {
                        errorMsg = context?.getString(ChooserStrings.videoFormatUnsupported)
                        false
                    }
                    !videoMimeTypes.contains(mimeType) -> {
                        errorMsg = context?.getString(ChooserStrings.videoFormatUnsupported)
                        false
                    }
                    else -> {
                        errorMsg = null
                        true
                    }
                }
            }
            else -> {
                // Unknown types are rejected without a message, so no toast appears.
                errorMsg = null
                false
            }
        }

        // Without a context, failures are still returned as false but nothing is shown.
        if (!isValid && errorMsg != null && context != null) {
            MediaChooserHelper.showToast(context, errorMsg)
        }

        return isValid
    }

    /**
     * Any non-Number value, including a numeric string or a missing key, gives the default; 9.7
     * truncates to 9.
     */
    private fun optInt(value: Any?, defaultValue: Int): Int {
        return if (value is Number) value.toInt() else defaultValue
    }

    private fun optLong(value: Any?, defaultValue: Long): Long {
        return if (value is Number) value.toLong() else defaultValue
    }

    private fun optFloat(value: Any?, defaultValue: Float): Float {
        return if (value is Number) value.toFloat() else defaultValue
    }

    /**
     * Both bounds are inclusive. With the defaults, 1080x1920 gives 0.5625 and passes, while
     * 100x600 gives about 0.167 and fails. A positive width over a zero height gives Infinity,
     * which is above the maximum.
     */
    fun isImageAspectValid(width: Int, height: Int): Boolean {
        val aspect = width.toFloat() / height

        return !(aspect < minImageScale || aspect > maxImageScale)
    }

    fun isImageSizeValid(width: Int, height: Int): Boolean {
        return width <= maxImageWidth && height <= maxImageHeight
    }

    fun isVideoAspectValid(width: Int, height: Int): Boolean {
        val aspect = width.toFloat() / height

        return !(aspect < minVideoScale || aspect > maxVideoScale)
    }

    fun isVideoSizeValid(width: Int, height: Int): Boolean {
        return width <= maxVideoWidth && height <= maxVideoHeight
    }

    /**
     * 1920x1080 gives 2,073,600 pixels, which passes.
     */
    fun isPixelCountValid(width: Int, height: Int): Boolean {
        val count = width * height

        return count <= 3_686_400
    }

    @Suppress("UNCHECKED_CAST")
    fun applyLimits(limit: Map<*, *>) {
        // Every field is reset on each call, and a missing key falls back to the default written
        // here. So one call replaces the whole configuration rather than merging into it.
        pageSource = optInt(limit["page_source"], 0)
        assetsType = optInt(limit["assets_type"], 2)
        totalCount = optInt(limit["total_count"], 9)
        availableCount = optInt(limit["available_count"], 9)

        // Size limits arrive in megabytes and are stored in bytes
        maxImageSize = optLong(limit["max_image_size"], 10) * 1024 * 1024
        maxImageWidth = optLong(limit["max_image_width"], Long.MAX_VALUE)
        maxImageHeight = optLong(limit["max_image_height"], Long.MAX_VALUE)
        maxImageScale = optFloat(limit["max_image_scale"], 5f)
        minImageScale = optFloat(limit["min_image_scale"], 0.2f)

        // The default of 500 becomes 500 * 1024 * 1024 = 524,288,000 bytes.
        maxVideoSize = optLong(limit["max_video_size"], 500) * 1024 * 1024
        maxVideoWidth = optLong(limit["max_video_width"], Long.MAX_VALUE)
        maxVideoHeight = optLong(limit["max_video_height"], Long.MAX_VALUE)
        maxVideoScale = optFloat(limit["max_video_scale"], 5f)
        minVideoScale = optFloat(limit["min_video_scale"], 0.2f)
        maxVideoDuration = optLong(limit["max_video_duration"], 300000)
        minVideoDuration = optLong(limit["min_video_duration"], 3000)

        // Both lists are cleared first so they hold only the latest formats. A value that is not a
        // list leaves its list empty.
        imageMimeTypes.clear()
        videoMimeTypes.clear()

        (limit["image_format_list"] as? List<String>)?.forEach {
            // Extensions are lowercased with Locale.ROOT, so "JPG" looks up "jpg" and gives
            // "image/jpeg". An extension that MimeTypeMap does not know is skipped.
            imageMimeTypes.add(
                MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(it.lowercase(Locale.ROOT)) ?: return@forEach
            )
        }
        (limit["video_format_list"] as? List<String>)?.forEach {
            videoMimeTypes.add(
                MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(it.lowercase(Locale.ROOT)) ?: return@forEach
            )
        }
    }

}
