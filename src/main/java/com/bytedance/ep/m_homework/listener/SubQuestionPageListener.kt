/*
 * Callback receiving question and sub-question indices when a sub-question page is selected.
 */
package com.bytedance.ep.m_homework.listener

interface SubQuestionPageListener {
    fun onSubQuestionPageSelected(questionIndex: Int, subQuestionIndex: Int)
}
