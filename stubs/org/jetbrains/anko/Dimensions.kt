// Stand-in for the Anko commons library (outside code, not served by Maven Central): the
// dimension helper the app calls, dp to pixels at the view's screen density.
package org.jetbrains.anko

import android.view.View

fun View.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
