/*
 * Wraps one FeedbackOption as a list Payload whose equality, hash and text form all come from that
 * option, and links it through VH_BINDING to the FEEDBACK_OPTION layout and
 * FeedbackOptionViewHolder.
 */
package com.drariza.scene.teach.component.feedback

import androidx.annotation.Keep
import com.drariza.scene.base.data.Payload
import com.drariza.scene.base.data.ViewHolderBinding
import com.drariza.scene.teach.LayoutRes2
import kotlin.jvm.JvmField

class FeedbackOptionItem(val feedbackOption: FeedbackOption) : Payload() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedbackOptionItem) return false
        return feedbackOption == other.feedbackOption
    }

    override fun hashCode(): Int {
        return feedbackOption.hashCode()
    }

    override fun toString(): String {
        return "FeedbackOptionItem(feedbackOption=$feedbackOption)"
    }

    companion object {
        /**
         * JvmField exposes the binding as a static field, and Keep marks it to be kept by code
         * shrinking.
         */
        @JvmField
        @Keep
        val VH_BINDING = ViewHolderBinding.create(
            { LayoutRes2.FEEDBACK_OPTION },
            { rootView -> FeedbackOptionViewHolder(rootView) }
        )
    }
}
