/*
 * Gson-mapped region whose bounds arrive as strings, with mutable pixel fields that start at 0
 * until set.
 */
package com.edu.ev.latex.android.span

import com.google.gson.annotations.SerializedName

data class Region(@SerializedName("height") val height: String, @SerializedName("width") val width: String, @SerializedName("x") val x: String, @SerializedName("y") val y: String) {

    var xInPx = 0

    var yInPx = 0

    var widthInPx = 0

    var heightInPx = 0
}
