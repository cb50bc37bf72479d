/*
 * Drawable backed by a new blank bitmap of the given size, used as a placeholder before the real
 * image exists. init sets the bounds to the full bitmap size and then calls fillBackground, which
 * paints PlatformConfig.placeholderColor over it. Because fillBackground is open and called from
 * init, a subclass override runs before the subclass's own properties are initialized.
 */
package com.edu.ev.latex.android.span

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.edu.ev.latex.common.platform.PlatformConfig

/**
 * BitmapDrawable with actual size parameter
 * @param bitmapWidth 图片原始宽度
 * @param bitmapHeight 图片原始高度
 *
 * Bitmap占位图可以自定义
 *
 */
open class ScaledBitmapDrawable(
    res: Resources,
    val bitmapWidth: Int,
    val bitmapHeight: Int,
    val baseline: Int = 0,
    config: Bitmap.Config = Bitmap.Config.ARGB_8888
) :
    BitmapDrawable(res, Bitmap.createBitmap(bitmapWidth, bitmapHeight, config)) {

    /**
     * Float sizes are truncated to Int, so 10.9 becomes 10.
     */
    constructor(res: Resources, bitmapWidth: Float, bitmapHeight: Float) : this(
        res,
        bitmapWidth.toInt(),
        bitmapHeight.toInt()
    )

    init {
        setBounds(0, 0, bitmapWidth, bitmapHeight)
        fillBackground()
    }

    open fun fillBackground() {
        this.bitmap.eraseColor(PlatformConfig.placeholderColor)
    }
}
