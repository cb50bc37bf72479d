/*
 * Lets DiffUtil compare QualityItems; both checks end in QualityItem.equals, so identity and
 * content both depend on userId alone.
 */
package com.edu.classroom.debug.quality

import androidx.recyclerview.widget.DiffUtil

internal class QualityDiffCallback : DiffUtil.ItemCallback<QualityItem>() {
    override fun areItemsTheSame(oldItem: QualityItem, newItem: QualityItem): Boolean {
        return oldItem.b(newItem)
    }

    override fun areContentsTheSame(oldItem: QualityItem, newItem: QualityItem): Boolean {
        return oldItem.a(newItem)
    }
}
