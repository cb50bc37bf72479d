/*
 * Shows one row per QualityItem in a RecyclerView. Each row is inflated from item_rtc_quality, and
 * each item binds itself through c. QualityDiffCallback decides which rows change when a new list
 * is submitted.
 */
package com.edu.classroom.debug.quality

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.edu.classroom.debug.R

class QualityAdapter : ListAdapter<QualityItem, RemoteQualityViewHolder>(QualityDiffCallback()) {

    override fun onBindViewHolder(holder: RemoteQualityViewHolder, position: Int) {
        getItem(position).c(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RemoteQualityViewHolder {
        return RemoteQualityViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_rtc_quality,
                parent, false))
    }

}
