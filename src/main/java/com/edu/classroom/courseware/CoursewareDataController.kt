/*
 * Counts failures per courseware and per page, and treats either one as blocked once its count
 * reaches 3. Callers set ready and disabled directly, and disabled rejects every page.
 */
package com.edu.classroom.courseware

class CoursewareDataController {
    var ready = false
    var disabled = false
    private val coursewareBlackMap:MutableMap<String,Int> by lazy{
        mutableMapOf<String,Int>()
    }
    private val pageBlackMap:MutableMap<String,Int> by lazy{
        mutableMapOf<String,Int>()
    }

    /**
     * Keys join the two ids with an underscore, so "c1" and "p2" give "c1_p2".
     */
    private fun buildKey(coursewareId: String, pageId: String):String{
        return "${coursewareId}_${pageId}"
    }

    fun isPageAllowed(coursewareId: String, pageId: String):Boolean{
        if (disabled){
            return false
        }
        // Elvis binds tighter than <, so a page that was never counted reads as 0. For example,
        // after two incrementPageCount calls, 2 < 3 still allows the page, and after a third call
        // it is rejected.
        return pageBlackMap[buildKey(coursewareId,pageId)]?:0 < 3
    }

    fun isCoursewareBlocked(coursewareId: String):Boolean{
        return coursewareBlackMap[coursewareId]?:0 >= 3
    }

    fun incrementCoursewareCount(coursewareId: String){
        coursewareBlackMap[coursewareId]= (coursewareBlackMap[coursewareId]?:0).plus(1)
    }

    fun incrementPageCount(coursewareId: String,pageId: String){
        pageBlackMap[buildKey(coursewareId,pageId)]= (pageBlackMap[buildKey(coursewareId,pageId)]?:0).plus(1)
    }
}
