/*
 * Wraps the activity as a no-argument function that reads its ViewModelStore at call time, not at
 * construction.
 */
package com.bytedance.ep.m_homework.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class HomeworkScoreResultActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity): () -> ViewModelStore  {
  override fun invoke(): ViewModelStore {
    return activity.viewModelStore
  }
}
