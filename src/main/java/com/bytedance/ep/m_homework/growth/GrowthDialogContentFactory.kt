/*
 * Builds the title and body text for the growth dialog from application string resources, and
 * passes the growth count through unchanged.
 */
package com.bytedance.ep.m_homework.growth

import com.bytedance.ep.i_growth.HomeworkPaperType
import com.bytedance.ep.m_homework.R
import com.bytedance.ep.utils.ContextSupplier

object GrowthDialogContentFactory {

    /**
     * Sorts the score into three bands: 80 and up, 60 to 79, and below 60. isAdded chooses between
     * the your-answer wording set and the last-completed-homework wording set. For example, score
     * 75 with isAdded true gives the good-answer string.
     */
    private fun getScoreMessage(score: Int, isAdded: Boolean): String {
        return if (isAdded) {
            when {
                score >= 80 -> ContextSupplier.application.getString(R.string.solve_problem_your_answer_is_very_good)
                score >= 60 -> ContextSupplier.application.getString(R.string.solve_problem_your_answer_is_good)
                else -> ContextSupplier.application.getString(R.string.solve_problem_your_answer_still_needs_improvement)
            }
        } else {
            when {
                score >= 80 -> ContextSupplier.application.getString(R.string.solve_problem_the_last_completed_homework_similar_very_good)
                score >= 60 -> ContextSupplier.application.getString(R.string.solve_problem_the_last_completed_homework_similar_good)
                else -> ContextSupplier.application.getString(R.string.solve_problem_the_last_completed_homework_similar_common)
            }
        }
    }

    /**
     * 根据题目类型、批改结果和积分，生成需要展示的成长值内容
     */
    fun createDialogContent(paperType: HomeworkPaperType, score: Int?, growthCount: Int, isAdded: Boolean): GrowthDialogContent {
        // Only a subjective paper with growth just added gets the completed-homework title; every
        // other combination gets the solve-question title.
        val title = if (isAdded && paperType == HomeworkPaperType.SUBJECTIVE) {
            GrowthScoreDialogManager.getStringById(R.string.grow_completed_homework)
        } else {
            GrowthScoreDialogManager.getStringById(R.string.grow_solve_question)
        }
        // The message set follows paper type rather than isAdded, so subjective papers always get
        // the your-answer wording. A null score counts as 0 and lands in the lowest band.
        return if (paperType == HomeworkPaperType.SUBJECTIVE) {
            GrowthDialogContent(title, getScoreMessage(score ?: 0, true), growthCount)
        } else {
            GrowthDialogContent(title, getScoreMessage(score ?: 0, false), growthCount)
        }
    }
}
