/*
 * Extends FragmentStatePagerAdapter to track its live fragments in the public fragments list,
 * indexed by page position.
 */
package com.bytedance.ep.m_homework.widget

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * A state pager adapter that remembers its live pages by position: an entry is null once its page
 * is destroyed, and positions never created are past the end of the list.
 */
abstract class FragmentStatePagerBase(fragmentManager: FragmentManager?) :
    FragmentStatePagerAdapter(fragmentManager!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Grows as pages are created and never shrinks. A destroyed page leaves null at its position.
     */
    val fragments = ArrayList<Fragment?>()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // Pads with nulls so the list can be indexed at position. Instantiating page 2 on an empty
        // list adds three entries and fills index 2.
        while (fragments.size <= position) {
            fragments.add(null)
        }
        fragments[position] = fragment
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Skips positions this list never reached, because assigning to them would throw.
        if (position < fragments.size) {
            fragments[position] = null
        }
        super.destroyItem(container, position, `object`)
    }
}
