/*
 * Defers reading the activity's default ViewModelProvider.Factory until this no-argument function
 * is invoked.
 */
package com.bytedance.ep.m_homework.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class HomeworkScoreResultActivitySpecialInlinedViewModelsDefaultClosure3(private val activity: ComponentActivity): () -> ViewModelProvider.Factory  {
  override fun invoke(): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
  }
}
