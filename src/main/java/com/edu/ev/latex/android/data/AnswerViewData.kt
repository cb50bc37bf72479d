/*
 * Holds a weakly referenced view with its requested size and top margin.
 */
package com.edu.ev.latex.android.data

import android.view.View
import java.lang.ref.WeakReference

data class AnswerViewData(var view: WeakReference<View>, var width: Int = 0, var height: Int = 0) {
    var marginTop = 0
    /**
     * Computed once at construction, so width 100 with height 0 gives true, and reassigning width
     * or height later leaves this flag unchanged.
     */
    var isWrapContent = width == 0 || height == 0
}
