/*
 * Returns the view model store of whatever object the producer gives, cast to a store owner, so a
 * non-owner result fails with a cast exception.
 */
package com.bytedance.ep.m_teaching_share.fragment.course_material

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStore] of the [ViewModelStoreOwner] returned by [ownerProducer].
 */
class CourseMaterialFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> Any?,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val owner = ownerProducer.invoke() as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
