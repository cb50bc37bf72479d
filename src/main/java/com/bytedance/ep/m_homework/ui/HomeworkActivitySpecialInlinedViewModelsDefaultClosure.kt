/*
 * Supplies an activity's default ViewModelProvider.Factory as a function object, reading it from
 * the activity again at each call.
 */
package com.bytedance.ep.m_homework.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class HomeworkActivitySpecialInlinedViewModelsDefaultClosure(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
