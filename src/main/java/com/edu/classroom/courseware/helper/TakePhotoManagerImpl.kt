/*
 * Holds the page API and context, both filled in by member injection.
 */
package com.edu.classroom.courseware.helper

import android.content.Context
import com.edu.classroom.courseware.api.CoursewareApi2
import com.edu.classroom.page.api.PageSyncApi
import javax.inject.Inject

/**
 * The courseware's take-photo service: the page upload API and the context the camera opens in,
 * both set by TakePhotoManagerFactory.
 */
class TakePhotoManagerImpl @Inject constructor() : CoursewareApi2 {
    /**
     * Set by field injection after construction; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var pageApi: PageSyncApi

    @Inject
    lateinit var context: Context
}
