/*
 * Contract for showing, hiding and toggling interactivity of a question panel.
 */
package com.bytedance.ep.m_homework.listener

interface QuestionPanelListener {
    fun show()
    fun hide()
    fun setInteractive(interactive: Boolean)
}
