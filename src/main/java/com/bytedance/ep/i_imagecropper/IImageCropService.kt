/*
 * Service contract for cropping an image from a source Uri, with an optional callback and optional
 * output Uri.
 */
package com.bytedance.ep.i_imagecropper

import android.content.Context
import android.net.Uri

import com.bytedance.news.common.service.manager.IService

interface IImageCropService : IService {
    fun cropImage(context: Context, source: Uri, imageCropCallback: ImageCropCallback?, outputUri: Uri?)
}
