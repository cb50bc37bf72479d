/*
 * Wraps a saveBitmapToFile call as a suspend function that takes a CoroutineScope, so a coroutine
 * builder can run it; the scope is never used.
 */
package com.edu.classroom.base.utils

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class ScreenShotUtilsSaveBitmapShotClosure2(
    private val context: Context,
    private val bitmap: Bitmap,
    private val saveToAlbum: Boolean
) : suspend (CoroutineScope) -> File? {
    override suspend fun invoke(scope: CoroutineScope): File? {
        return ScreenShotUtils.saveBitmapToFile(context, bitmap, saveToAlbum)
    }
}
