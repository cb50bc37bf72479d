/*
 * Supplies a fixed number of HomeworkDetailFragment pages to a pager, passing each its index, the
 * total count, the page type and the error-only flag in its arguments bundle. It remembers the
 * position the pager last made primary and exposes fragments from the list inherited from
 * FragmentStatePagerBase.
 */
package com.bytedance.ep.m_homework.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bytedance.ep.m_homework.widget.FragmentStatePagerBase

class HomeworkDetailPagerAdapter(fragmentManager: FragmentManager?,
                                 private val count: Int,
                                 private val onlyShowError: Boolean,
                                 private val pageType: Int)
    : FragmentStatePagerBase(fragmentManager) {

    /**
     * Holds -1 until the pager first calls setPrimaryItem with an in-range position.
     */
    private var currentPosition = -1

    fun getCurrentPosition(): Int {
        return currentPosition
    }

    /**
     * Returns null instead of throwing when the position is outside the inherited fragment list.
     */
    fun getFragmentAt(position: Int): Fragment? {
        return try {
            fragments[position]
        } catch (ex: IndexOutOfBoundsException) {
            null
        }
    }

    override fun getCount(): Int = count

    override fun getItem(position: Int): Fragment {
        return HomeworkDetailFragment().apply {
            arguments = Bundle().apply {
                putInt("bundle_key_question_index", position)
                putInt("bundle_key_question_size", count)
                putInt("page_type", pageType)
                putBoolean("bundle_key_only_show_error", onlyShowError)
            }
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        // Positions outside 0 until count are ignored, so the last valid value is kept; with count
        // 5, position 5 leaves currentPosition unchanged.
        if (currentPosition != position && position >= 0 && position < count) {
            currentPosition = position
        }
    }
}
