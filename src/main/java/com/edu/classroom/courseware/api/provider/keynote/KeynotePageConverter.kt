/*
 * Turns one courseware Page into a KeynotePage: interactive and cocos info come from the optional
 * Courseware, and URLs, index, content, layout and per-page indexes come from the page file when
 * present. Courseware id and status 2 are set after the file branch too, so a page without a file
 * still gets them.
 */
package com.edu.classroom.courseware.api.provider.keynote

import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import edu.drariza.page.Courseware
import edu.drariza.page.Page

object KeynotePageConverter {
    /**
     * 页面转换
     */
    fun toKeynotePage(coursewareId: String, page: Page, courseware: Courseware?): KeynotePage {
        val keynotePage = KeynotePage(page.page_id, coursewareId)
        keynotePage.pageType = page.file?.file_type
        keynotePage.interactiveInfo = courseware?.interactive_info
        keynotePage.cocosInfo = courseware?.cocos_info

        page.file?.let {
            val imgUrl = it.url_info.img_urls
            // The first image URL fills pageWebpAddr and the second, if any, pageWebpBkAddr;
            // further entries are ignored, and PDF URLs below follow the same pattern.
            if (!imgUrl.isNullOrEmpty()) {
                keynotePage.pageWebpAddr = imgUrl[0]
                if (imgUrl.size > 1) {
                    keynotePage.pageWebpBkAddr = imgUrl[1]
                }
            }

            keynotePage.pageNum = it.file_index

            val pdfUrl = it.url_info.pdf_urls
            if (!pdfUrl.isNullOrEmpty()) {
                keynotePage.pageAddr = pdfUrl[0]
                if (pdfUrl.size > 1) {
                    keynotePage.pageBkAddr = pdfUrl[1]
                }
            }
            keynotePage.coursewareId = coursewareId
            keynotePage.setStatus(2)
            keynotePage.setPageContent(it.file_content.value)
            keynotePage.layout = it.layout
            keynotePage.interactiveIndex = it.interactive_index
            keynotePage.cocosIndex = it.cocos_index
        }

        keynotePage.coursewareId = coursewareId
        keynotePage.setStatus(2)

        return keynotePage
    }
}
