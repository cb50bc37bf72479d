/*
 * Function object that calls takePic(false) on the given HomeworkDetailFragment.
 */
package com.bytedance.ep.m_homework.ui

internal class HomeworkDetailFragmentShowTakePicDialogClosure1x1x2x1(private val fragment: HomeworkDetailFragment) : () -> Unit {
    override fun invoke() = fragment.takePic(false)
}
