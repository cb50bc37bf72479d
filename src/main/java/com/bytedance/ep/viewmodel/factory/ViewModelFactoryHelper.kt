/*
 * Adapts a no-argument lambda into a ViewModelProvider.Factory.
 */
package com.bytedance.ep.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object ViewModelFactoryHelper {
    class ViewModelCreatorFactory(
        private val createViewModel: () -> ViewModel
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return createViewModel() as T
        }
    }

    fun createFactory(createViewModel: () -> ViewModel): ViewModelProvider.Factory {
        return ViewModelCreatorFactory(createViewModel)
    }
}
