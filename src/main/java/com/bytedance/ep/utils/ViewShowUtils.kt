/*
 * Decides whether a view counts as hidden. A view is hidden if it is not visible, not on screen,
 * at most half on screen, or covered enough by a sibling that comes after it in its parent or in
 * any ancestor. isShade walks up the parent chain and uses indexOfViewInParent to find where the
 * later siblings start.
 */
package com.bytedance.ep.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

object ViewShowUtils {

    private fun indexOfViewInParent(view: View, parent: ViewGroup) : Int {
        var index = 0
        // If the view is not found, this returns childCount, so the caller checks no siblings at
        // that level.
        while (index < parent.childCount && parent.getChildAt(index) != view) index += 1
        return index
    }

    fun isShade(targetView: View) : Boolean {
        if (targetView.visibility != View.VISIBLE)
            return true
        val targetRect = Rect()
        if (!targetView.getGlobalVisibleRect(targetRect))
            return true
        // For a 100x100 view, a visible area of 5000 px or less already counts as hidden.
        if (targetRect.width() * targetRect.height() <= targetView.measuredHeight * targetView.measuredWidth / 2)
            return true
        // shade is the area clipped away from the view, which is added to each overlap below.
        val shade = targetView.measuredHeight * targetView.measuredWidth - targetRect.width() * targetRect.height()

        var lastView: View = targetView
        var lastViewParent: ViewParent? = lastView.parent

        while (lastViewParent is ViewGroup) {

            if(lastViewParent.visibility != View.VISIBLE) return true

            var index = indexOfViewInParent(lastView, lastViewParent) + 1
            val upperSize = lastViewParent.childCount

            while (index < upperSize) {
                val checkView = lastViewParent.getChildAt(index++)

                // an invisible sibling is skipped
                if (checkView.visibility != View.VISIBLE) continue

                // A ViewGroup with no children is skipped as if it covered nothing.
                if (checkView is ViewGroup && checkView.childCount <= 0) {
                    continue
                }

                val checkRect = Rect()
                // intersect replaces checkRect with the overlap with the target's visible rect.
                if (checkView.getGlobalVisibleRect(checkRect) && checkRect.intersect(targetRect)) {
                    // Each sibling is judged alone, and overlaps are not summed. For a 100x100
                    // view with shade 1000, an overlap of 4000 reaches the 5000 threshold.
                    if (checkRect.width() * checkRect.height() + shade >= targetView.measuredHeight * targetView.measuredWidth / 2) return true
                }
            }
            lastView = lastViewParent
            lastViewParent = lastViewParent.parent
        }
        return false
    }
}
