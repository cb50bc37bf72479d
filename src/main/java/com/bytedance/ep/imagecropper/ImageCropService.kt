/*
 * Starts ImageCropActivity to crop an image, using a lazily created singleton. cropImage stores
 * the caller's callback in a companion field before launching, where other code in the module can
 * read it. A later call replaces the earlier callback.
 */
package com.bytedance.ep.imagecropper

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.bytedance.ep.i_imagecropper.IImageCropService
import com.bytedance.ep.i_imagecropper.ImageCropCallback
import com.bytedance.news.common.service.manager.annotation.ServiceImplFactory

class ImageCropService private constructor() : IImageCropService {

    override fun cropImage(context: Context, cropImageUri: Uri, callback: ImageCropCallback?, outputUri: Uri?) {
        mCallback = callback
        try {
            val intent = Intent(context, ImageCropActivity::class.java).apply {
                // NEW_TASK is needed because the given context may not be an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("extra_uri", cropImageUri)
                putExtra("extra_output_uri", outputUri)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        @Volatile
        private var mInstance: ImageCropService? = null
        @JvmField
        internal var mCallback : ImageCropCallback? = null

        @JvmStatic
        @ServiceImplFactory
        fun getInstance(): ImageCropService? {
            // Double-checked locking: the volatile field and the second null check inside the lock
            // keep threads from creating two instances.
            if (mInstance == null) {
                synchronized(ImageCropService::class.java) {
                    if (mInstance == null) {
                        mInstance = ImageCropService()
                    }
                }
            }
            return mInstance
        }
    }
}
