/*
 * Turns a token-fetch result into an ImageXUploader2 upload and sends the outcome to the optional
 * success or fail callback.
 */
package com.edu.classroom.base.imagex

import com.edu.classroom.base.log.ClassroomLogger
import edu.drariza.common.GetImageXUploadTokenResponse

internal class RoomImageUploadHelperUploadBitmapFileClosure(
    private val imagePaths: Array<String>,
    private val fail: ((String) -> Unit)?,
    private val success: ((List<ImageInfo>) -> Unit)?
) : (GetImageXUploadTokenResponse?) -> Unit {
    /**
     * Success needs no failure and at least one result, so a run with no failures but an empty
     * list calls fail with "no".
     */
    override fun invoke(response: GetImageXUploadTokenResponse?) {
        if (response != null) {
            ImageXUploader2.upload(
                response.token,
                imagePaths
            ) { uriArray, hasFail, failInfo ->
                if (!hasFail && uriArray.isNotEmpty()) {
                    ClassroomLogger.INSTANCE.info("RoomImageUploadHelper success")
                    success?.invoke(uriArray)
                } else {
                    ClassroomLogger.INSTANCE.info("RoomImageUploadHelper hasFail")
                    fail?.invoke(failInfo)
                }
            }
        } else {
            // A null response skips the upload entirely.
            fail?.invoke("fetch token error")
        }
    }

}
