/*
 * Maps the board's fixed-point layout values onto an Android view. It provides a default layout at
 * scale 1.0 with no offset, normalizes incoming scales, and converts fixed-point offsets into
 * pixel offsets sized by the container view.
 */
package com.edu.classroom.doodle.convert

import android.view.View
import android.view.ViewGroup

import com.edu.classroom.doodle.controller.DoodleManager

import edu.drariza.board.DynamicLayout
import edu.drariza.board.DynamicOffset
import edu.drariza.board.DynamicScale

import java.math.BigDecimal

import kotlin.math.min

object LayoutHelper {
  fun defaultLayout() = DynamicLayout(DynamicScale(0f, 10000f, 0f), DynamicOffset(0, 0))

  // Scale is fixed-point (10000 = 1.0); a missing or zero scale means 1.0, and the result is capped at 2.
  fun normalizeScale(scale: Float?): Float {
    var realScale = scale ?: 0f
    if (realScale == 0f)
      realScale = 10000f
    // Division rounds down to 4 places: 15000 gives 1.5, null or 0 gives 1.0, and 30000 would be
    // 3.0 but is capped to 2.
    return min(BigDecimal(realScale.toInt()).divide(BigDecimal(10000), 4, BigDecimal.ROUND_DOWN).toFloat(), 2f)
  }

  fun calculateOffset(offsetX: Int?, offsetY: Int?, containerView: View, scale: Float): DoodleManager.RealOffset {
    // Before layout the view has no size yet, so the parent's size is used instead.
    val viewHeight = if (containerView.height == 0) {
      (containerView.parent as? ViewGroup)?.height
    } else {
      containerView.height
    }
    val viewWidth = if (containerView.width == 0) {
      (containerView.parent as? ViewGroup)?.width
    } else {
      containerView.width
    }
    // The offset is a fraction of the view size: offsetX 5000 with scale 10000 gives 0.5, and
    // times a width of 1080 that gives 540. A zero scale gives an offset of 0.
    val offsetXInView = if (scale != 0f)
      (BigDecimal(offsetX ?: 0).divide(BigDecimal(scale.toInt()), 4, BigDecimal.ROUND_DOWN) * BigDecimal(viewWidth!!)).toFloat()
    else
      0f
    val offsetYInView = if (scale != 0f)
      (BigDecimal(offsetY ?: 0).divide(BigDecimal(scale.toInt()), 4, BigDecimal.ROUND_DOWN) * BigDecimal(viewHeight!!)).toFloat()
    else
      0f
    return DoodleManager.RealOffset(offsetXInView, offsetYInView)
  }
}
