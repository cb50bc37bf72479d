/*
 * Plain SurfaceView subclass; @JvmOverloads generates the one-, two- and three-argument
 * constructors used by code and XML.
 */
package com.bytedance.ep.supvideoview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

import kotlin.jvm.JvmOverloads

class CustomSurfaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SurfaceView(context, attrs, defStyle)
