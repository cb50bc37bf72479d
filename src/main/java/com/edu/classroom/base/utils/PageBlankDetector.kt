package com.edu.classroom.base.utils

import android.view.View
import io.reactivex.Single

/**
 * Checks a shown courseware page (a static slide's view) for a blank screen.
 */
object PageBlankDetector {
    /** Emits true when the page's view draws one colour only (see BitmapBlankDetector). */
    @JvmStatic
    fun checkPageBlank(page: View): Single<Boolean> = BitmapBlankDetector.checkBlank(page)
}
