/*
 * Adapts a BaseCoursewareManagerImpl into a PageData callback that forwards each page update to
 * handlePageDataUpdate.
 */
package com.edu.classroom.courseware

import edu.drariza.page.PageData

internal class BaseCoursewareManagerImplBindPageManagerClosure(private val manager: BaseCoursewareManagerImpl) : (PageData) -> Unit {
    override fun invoke(it: PageData) {
        manager.handlePageDataUpdate(it)
    }
}
