/*
 * Title bar with a centred title, an optional divider and up to two icons on each side, addressed
 * by ids -2 and -1 on the left and 1 and 2 on the right; any other id is ignored. The constructor
 * inflates the layout, applies styled attributes and wires the first left icon to the hosting
 * Activity's back handling. Every change to an icon's drawable or visibility recomputes the title
 * padding.
 */
package com.bytedance.ep.uikit.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ep.res.DrawableResIds
import com.bytedance.ep.res.LayoutIds
import com.bytedance.ep.res.RoundChildAttrs
import com.bytedance.ep.res.ViewIds
import com.bytedance.ep.uikit.base.UiUtils

class EPTitleBar : FrameLayout {
    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

    constructor(ctx: Context, attrs: AttributeSet?, style: Int) : super(ctx, attrs, style) {
        LayoutInflater.from(ctx).inflate(LayoutIds.title_bar, this, true)
        ctx.obtainStyledAttributes(attrs, RoundChildAttrs.TitleBarStyleable, style, 0).also { array ->
            setTitle(array.getString(RoundChildAttrs.title))
            setTitleSize(array.getDimension(RoundChildAttrs.titleSize, UiUtils.sp(17F)))
            setShowDivider(array.getBoolean(RoundChildAttrs.showDivider, true))
            // The first left icon falls back to a default drawable resource when the attribute is
            // absent, while the other icons stay unset unless their attribute gives a positive id.
            array.getResourceId(RoundChildAttrs.leftIcon1, DrawableResIds.secondResourceId).takeIf { it > 0 }?.let {
                setIconRes(-1, it)
            }
            array.getResourceId(RoundChildAttrs.leftIcon2, 0).takeIf { it > 0 }?.let {
                setIconRes(-2, it)
            }
            array.getResourceId(RoundChildAttrs.rightIcon1, 0).takeIf { it > 0 }?.let {
                setIconRes(1, it)
            }
            array.getResourceId(RoundChildAttrs.rightIcon2, 0).takeIf { it > 0 }?.let {
                setIconRes(2, it)
            }
            array.recycle()
            setIconClickListener(-1) {
                (ctx as? Activity)?.onBackPressed()
            }
        }
    }

    private fun getIconView(iconId: Int) = when(iconId) {
        -2 -> findViewById<ImageView>(ViewIds.left_icon_2)
        -1 -> findViewById<ImageView>(ViewIds.left_icon_1)
        1 -> findViewById<ImageView>(ViewIds.right_icon_1)
        2 -> findViewById<ImageView>(ViewIds.right_icon_2)
        else -> null
    }

    /**
     * Gone icons take no space; otherwise the fixed layout width plus both margins is used, which
     * requires the icon's parent to be a LinearLayout or the cast throws.
     */
    private fun getIconWidth(iconView: ImageView) = if (iconView.visibility == View.GONE) {
        0
    } else {
        val layoutParams = iconView.layoutParams as LinearLayout.LayoutParams
        layoutParams.width + layoutParams.marginStart + layoutParams.marginEnd
    }

    private fun notifyIconClick(listener: ((Int) -> Unit)?, id: Int, view: View) {
        listener?.invoke(id)
    }

    private fun updateTitlePadding() {
        val leftIcons = getIconWidth(findViewById<ImageView>(ViewIds.left_icon_1)) + getIconWidth(findViewById<ImageView>(ViewIds.left_icon_2))
        val rightIcons = getIconWidth(findViewById<ImageView>(ViewIds.right_icon_1)) + getIconWidth(findViewById<ImageView>(ViewIds.right_icon_2))
        // Both sides get the same padding, the larger icon total plus 32 dp, so the text stays
        // centred; e.g. left icons totalling 40 px and no right icons give 40 px plus 32 dp on
        // each side.
        val widthPadding = maxOf(leftIcons, rightIcons) + UiUtils.dp(32)
        findViewById<TextView>(ViewIds.title).setPadding(widthPadding, 0, widthPadding, 0)
    }

    fun setIconRes(iconId: Int, res: Int) {
        setIconDrawable(iconId, UiUtils.drawable(this, res))
    }

    fun setIconDrawable(iconId: Int, drawable: Drawable?) {
        getIconView(iconId)?.also { itv ->
            itv.visibility = if (drawable != null) View.VISIBLE else View.GONE
            itv.setImageDrawable(drawable)
            updateTitlePadding()
        }
    }

    fun setIconClickListener(iconId: Int, listener: ((Int) -> Unit)?) {
        // Only the icon id reaches the listener; a null listener still installs a click handler
        // that does nothing.
        getIconView(iconId)?.setOnClickListener {
            notifyIconClick(listener, iconId, it)
        }
    }

    fun setIconVisible(iconId: Int, visible: Boolean) {
        // Icons without a drawable are left untouched, so an icon must be given an image before it
        // can be shown.
        getIconView(iconId)?.takeIf { it.drawable != null }?.also {
            it.visibility = if (visible) View.VISIBLE else View.GONE
            updateTitlePadding()
        }
    }

    fun setShowDivider(showDivider: Boolean) {
        findViewById<View>(ViewIds.divider).visibility = if (showDivider) View.VISIBLE else View.GONE
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(ViewIds.title).text = title
    }

    fun setTitleSize(titleSize: Float) {
        findViewById<TextView>(ViewIds.title).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
    }
}
