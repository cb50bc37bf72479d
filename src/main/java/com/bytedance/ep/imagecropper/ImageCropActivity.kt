/*
 * Decodes the input uri in onCreate and, if it cannot, finishes at once with a failure. Otherwise
 * it shows the bitmap and waits for cancel or confirm. Every exit goes through finishWith, which
 * reports once to ImageCropService.mCallback, clears it and finishes the activity.
 */
package com.bytedance.ep.imagecropper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ep.teacher.android.R
import java.io.File

/**
 * Crops the picked image to its centred square (the largest that fits) and writes it as a jpg to
 * the output uri, or to the cache when none was given; the result goes to the callback that
 * ImageCropService holds.
 */
class ImageCropActivity : Activity() {

    private var source: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_crop_activity)
        val sourceUri = intent.getParcelableExtra<Uri>("extra_uri")
        // runCatching turns a missing or unreadable uri into null, and decodeStream gives null for
        // data it cannot decode. Both cases land in the failure branch below.
        source = sourceUri?.let { uri ->
            runCatching { contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
        }
        val bitmap = source
        if (bitmap == null) {
            finishWith { it.onCropFail("cannot decode $sourceUri") }
            return
        }
        findViewById<ImageView>(R.id.crop_image).setImageBitmap(bitmap)
        findViewById<TextView>(R.id.crop_cancel).setOnClickListener { finishWith { it.onCancel() } }
        findViewById<TextView>(R.id.crop_confirm).setOnClickListener { crop(bitmap) }
    }

    private fun crop(bitmap: Bitmap) {
        val side = minOf(bitmap.width, bitmap.height)
        // For a 1200 by 800 bitmap the side is 800, and the square starts at x 200, y 0.
        val square = Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
        val output = intent.getParcelableExtra<Uri>("extra_output_uri")
            ?: Uri.fromFile(File(cacheDir, "crop_${System.currentTimeMillis()}.jpg"))
        val written = runCatching {
            // A null output stream gives null == true, which is false, so it counts as a failed
            // write, the same as a thrown exception.
            contentResolver.openOutputStream(output)?.use { square.compress(Bitmap.CompressFormat.JPEG, 90, it) } == true
        }.getOrDefault(false)
        if (written) {
            finishWith { it.onCropSuccess(output) }
        } else {
            finishWith { it.onCropFail("cannot write $output") }
        }
    }

    override fun onBackPressed() {
        finishWith { it.onCancel() }
    }

    private fun finishWith(report: (com.bytedance.ep.i_imagecropper.ImageCropCallback) -> Unit) {
        ImageCropService.mCallback?.let(report)
        // Because the field is cleared here, any later finishWith call reports to nobody.
        ImageCropService.mCallback = null
        finish()
    }
}
