/*
 * Talks to IGrowthService to award or look up growth points for a homework paper and shows the
 * service's growth dialog with the summed points. addScoreAndShowDialog requests growth under the
 * added scene and marks subjective papers as pending in SharedPreferences. fetchScoreAndShowDialog
 * queries the non-added scene for subjective papers still pending. After it shows a dialog, it
 * writes the shown flag, so later fetch calls for that paper skip the query. Both paths build
 * their text through GrowthDialogContentFactory.
 */
package com.bytedance.ep.m_homework.growth

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.bytedance.ep.i_growth.GrowScoreCallback
import com.bytedance.ep.i_growth.HomeworkPaperType
import com.bytedance.ep.i_growth.HomeworkType
import com.bytedance.ep.i_growth.IGrowthService
import com.bytedance.ep.i_growth.network.AddUserGrowScoreResponse
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.data.sp.SharedPreferencesUtil
import com.bytedance.news.common.service.manager.ServiceManager

object GrowthScoreDialogManager {

    /**
     * Preference file holding one Int per student paper id: 1 for pending, 2 for shown.
     */
    private const val NO_COMPLETED_DIALOG = "no_completed_dialog"

    /**
     * Maps type and isAdded to a scene id. TYPE_PRE gives 11 (added) or 12, and TYPE_NEXT gives 13
     * (added) or 14. Any other type yields -1.
     */
    private fun getGrowthScene(type: HomeworkType, isAdded: Boolean): Int {
        if (type == HomeworkType.TYPE_PRE) {
            return if (isAdded) {
                11
            } else {
                12
            }
        } else if (type == HomeworkType.TYPE_NEXT) {
            return if (isAdded) {
                13
            } else {
                14
            }
        }
        return -1
    }

    private fun writeDialogShownFlag(studentPaperId: String) {
        SharedPreferencesUtil.putInt(
            NO_COMPLETED_DIALOG, studentPaperId, 2
        )
    }

    private fun writeDialogPendingFlag(studentPaperId: String) {
        SharedPreferencesUtil.putInt(
            NO_COMPLETED_DIALOG, studentPaperId, 1
        )
    }

    /**
     * A missing key reads as the default 1, so a paper never recorded still counts as pending;
     * only a stored value other than 1 returns false.
     */
    private fun readDialogPendingFlag(studentPaperId: String): Boolean {
        return SharedPreferencesUtil.getInt(
            NO_COMPLETED_DIALOG, studentPaperId, 1
        ) == 1
    }

    /**
     * 只有提交作业的包含主观题的才展示成长值
     */
    fun fetchScoreAndShowDialog(
        fg: FragmentManager,
        homeworkType: HomeworkType,
        studentPaperId: String,
        score: Int?,
        paperType: HomeworkPaperType,
    ) {
        // All three conditions must hold. The query always uses the non-added scene, for example
        // 12 for TYPE_PRE.
        if (paperType == HomeworkPaperType.SUBJECTIVE && readDialogPendingFlag(studentPaperId) && score != null) {
            val growthScene = getGrowthScene(homeworkType, false);
            val growService = ServiceManager.getService(IGrowthService::class.java)
            growService?.getGrowthScoreByScene(mapOf("student_paper_id" to studentPaperId), object : GrowScoreCallback {
                override fun onSuccess(
                    response: AddUserGrowScoreResponse?,
                    type: Int?,
                    duration: Int?,
                    action: String?,
                    position: String?
                ) {
                    val infoList = response?.infoList
                    // A dialog appears only when at least one returned entry carries the queried
                    // scene; a null list or no match shows nothing and leaves the flag pending.
                    if (!infoList?.filter { it.scene == growthScene }.isNullOrEmpty()) {
                        // Sums the scores of every entry in the list, not only the matching ones,
                        // with a null score counted as 0; for example, scores 5, null and 3 give
                        // 8.
                        val growthValue = if (infoList.isNullOrEmpty()) 0 else {
                            infoList.fold(0) { acc, info -> acc + (info.score?: 0) }
                        }
                        val content = GrowthDialogContentFactory.createDialogContent(paperType, score, growthValue, false)
                        growService.showGrowAddDialog(fg, null, growthValue, content.title, null, null, content.content)
                        writeDialogShownFlag(studentPaperId)
                    }
                }

                // Errors are dropped, so the flag stays pending and a later call queries again.
                override fun onError(error: Throwable?) {}
            }, growthScene)
        }
    }

    fun getStringById(@StringRes resId: Int): String{
        return ContextSupplier.application.getString(resId)
    }

    /**
     * 增加成长值并展示弹窗
     */
    fun addScoreAndShowDialog(
        fg: FragmentManager,
        homeworkType: HomeworkType,
        studentPaperId: String,
        score: Int?,
        paperType: HomeworkPaperType,
    ) {
        // This overwrites any stored value, including 2, so a later fetch for this paper may show
        // its dialog again.
        if (paperType == HomeworkPaperType.SUBJECTIVE) {
            writeDialogPendingFlag(studentPaperId)
        }

        val growthScene = getGrowthScene(homeworkType, true);
        val growService = ServiceManager.getService(IGrowthService::class.java)
        growService?.addGrowthScoreByScene(
                growthScene,
                mapOf("student_paper_id" to studentPaperId),
                object : GrowScoreCallback {
                    override fun onSuccess(
                        response: AddUserGrowScoreResponse?,
                            type: Int?,
                            duration: Int?,
                            action: String?,
                            position: String?
                    ) {
                        val infoList = response?.infoList
                        // No dialog appears for a null or empty list. Otherwise the value is the
                        // sum of all entry scores with nulls as 0, and the text is built with
                        // isAdded true.
                        if (!infoList.isNullOrEmpty()) {
                            val growthValue = infoList.fold(0) { acc, info -> acc + (info.score?: 0) }

                            val content = GrowthDialogContentFactory.createDialogContent(paperType, score, growthValue, true)
                            growService.showGrowAddDialog(fg,
                                null, growthValue, content.title, null, null, content.content
                            )
                        }
                    }

                    // Failures show nothing and leave the pending flag as written above.
                    override fun onError(error: Throwable?) {}
                })
    }
}
