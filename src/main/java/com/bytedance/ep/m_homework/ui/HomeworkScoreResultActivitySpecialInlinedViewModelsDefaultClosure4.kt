/*
 * Exposes the activity's ViewModelStore through a no-argument function, so it is read only when
 * called.
 */
package com.bytedance.ep.m_homework.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class HomeworkScoreResultActivitySpecialInlinedViewModelsDefaultClosure4(private val activity: ComponentActivity): () -> ViewModelStore  {
  override fun invoke(): ViewModelStore {
    return activity.viewModelStore
  }
}
