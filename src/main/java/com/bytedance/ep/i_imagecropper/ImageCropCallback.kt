/*
 * ImageCropActivity calls at most one of these methods per stored callback, because it clears the
 * callback after the first report.
 */
package com.bytedance.ep.i_imagecropper

import android.net.Uri

/**
 * Told how a crop ended: the cropped image's uri, a failure with its reason, or a cancel.
 */
interface ImageCropCallback {
    fun onCropSuccess(uri: Uri?)

    fun onCropFail(errorLog: String?)

    fun onCancel()
}
