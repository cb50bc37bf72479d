/*
 * Holds one PDF renderer, created by PdfRendererFactory on first use and reused afterwards, and
 * exposes the current courseware stored in CoursewareCache.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal

import com.bytedance.apm.util.w
import com.bytedance.common.utility.Logger
import com.edu.classroom.courseware.api.provider.keynote.normal.c.CoursewareCache
import com.edu.classroom.courseware.api.provider.keynote.normal.renderer.PdfRendererFactory
import edu.drariza.page.Courseware
import pdf.renderer.AbstractPdfRenderer

object KeynoteRenderHelper {

    private var pdf: AbstractPdfRenderer? = null

    fun getRenderer(): AbstractPdfRenderer {
        // This check applies only when Logger.debug() is true; it throws when w.a() returns false.
        if (Logger.debug() && !w.a()) {
            throw IllegalThreadStateException("PdfRendererFactory.INSTANCE.createPdfRender() didn't run in main thread!")
        }

        if (pdf == null) {
            pdf = PdfRendererFactory.INSTANCE.createPdfRender()
        }
        return pdf!!
    }

    /**
     * Reads and writes go straight to CoursewareCache, so this object holds no courseware of its
     * own.
     */
    var courseware: Courseware?
        get() = CoursewareCache.currentCourseware
        set(value) {
            CoursewareCache.currentCourseware = value
        }
}
