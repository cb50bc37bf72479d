/*
 * A row supplies its layout resource and builds its holder from the inflated view.
 */
package com.bytedance.ep.basebusiness.recyclerview

import android.view.View
import androidx.annotation.LayoutRes

interface ViewItem {
    @LayoutRes
    fun getLayoutRes(): Int

    fun createHolder(view: View): ItemViewHolder<out ViewItem>
}
