/*
 * An ImageView that shows one of two drawables for a checked flag. It starts with the unchecked
 * image, and setChecked swaps the image only when the flag actually changes.
 */
package com.bytedance.ep.m_teaching_share.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.bytedance.ep.m_teaching_share.R.drawable as DrawableRes

class CheckView : ImageView {

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setImageResource(DrawableRes.unchecked)
    }

    private var checked = false

    /**
     * Calls that repeat the current state return without touching the image resource.
     */
    fun setChecked(checked: Boolean) {
        if (checked != this.checked) {
            this.checked = checked
            setImageResource(if (checked) DrawableRes.checked else DrawableRes.unchecked)
        }
    }
}
