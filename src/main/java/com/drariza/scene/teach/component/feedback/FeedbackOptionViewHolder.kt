/*
 * Shows a FeedbackOptionItem as a TextView row with the option's title and selection state, and
 * reports taps to a FeedbackOptionListener.
 */
package com.drariza.scene.teach.component.feedback

import android.view.View
import android.widget.TextView
import com.drariza.scene.base.data.BaseViewHolder

class FeedbackOptionViewHolder(view: View) : BaseViewHolder<FeedbackOptionItem>(view) {
    override fun bind(item: FeedbackOptionItem) {
        super.bind(item)
        itemView.setOnClickListener {
            // adapterPosition is read when the click happens, not at bind time, so it gives the
            // row's current position.
            getListener(FeedbackOptionListener::class.java).onFeedbackOptionItemClicked(adapterPosition, item.feedbackOption)
        }
        (itemView as TextView).apply {
            text = item.feedbackOption.title
            isSelected = item.feedbackOption.isSelected
        }
    }
}
