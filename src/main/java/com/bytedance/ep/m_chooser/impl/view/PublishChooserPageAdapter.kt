package com.bytedance.ep.m_chooser.impl.view

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * One media page per tab of the chooser screen, each for its chooser type.
 */
class PublishChooserPageAdapter(
    fragmentManager: FragmentManager,
    private val titles: Array<String>?,
    private val emptyHints: Array<String>?,
    private val chooserTypes: IntArray,
    private val selectMode: Int,
    private val maxSelectCount: Int,
    private val displayMode: Int
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = arrayOfNulls<Fragment>(count)

    var currentFragment: Fragment? = null
        private set

    override fun getCount(): Int = minOf(titles?.size ?: 0, chooserTypes.size)

    override fun getItem(position: Int): Fragment = PublishChooserMediaFragment.newInstance(
        titles?.getOrNull(position), emptyHints?.getOrNull(position), chooserTypes[position], selectMode, maxSelectCount, displayMode
    )

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments[position] = fragment
        return fragment
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        currentFragment = item as? Fragment
    }

    override fun getPageTitle(position: Int): CharSequence? = titles?.getOrNull(position)

    fun getFragmentAt(position: Int): Fragment = fragments[position] ?: getItem(position).also { fragments[position] = it }
}
