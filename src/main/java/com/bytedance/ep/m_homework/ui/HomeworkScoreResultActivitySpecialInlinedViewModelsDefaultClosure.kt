/*
 * Wraps the activity as a no-argument function that returns its default ViewModelProvider.Factory
 * only when invoked.
 */
package com.bytedance.ep.m_homework.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class HomeworkScoreResultActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity): () -> ViewModelProvider.Factory  {
  override fun invoke(): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
  }
}
