/*
 * A RecyclerView that can throw away the state it is asked to restore. When areStateValid is false
 * it restores null instead, and then resets the flag to true, so each false value drops only one
 * restore.
 */
package com.bytedance.ep.uikit.widget.compat

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ep.utils.log.Logger

class ViewPager2CompatRecyclerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attributeSet, defStyleAttr) {

    private var areStateValid: Boolean = true

    override fun onRestoreInstanceState(state: Parcelable?) {
        Logger.d("ViewPager2CompatRecyclerView", "ViewPager2CompatRecyclerView onRestoreInstanceState areStateValid = $areStateValid")
        super.onRestoreInstanceState(if (areStateValid) state else null)
        areStateValid = true
    }
}
