/*
 * Gson model of a rectangular region whose position and size arrive as strings. The four string
 * fields are lateinit and have private setters, so Gson fills them by reflection. equals, hashCode
 * and toString read them and need them to be set first. The integer fields are derived values set
 * after parsing. They take no part in equality or hashing, so two regions with the same strings
 * are equal even if their converted numbers differ.
 */
package com.edu.ev.latex.android.span

import com.google.gson.annotations.SerializedName

class Region2 {
    @SerializedName("height")
    lateinit var height: String
        private set
    @SerializedName("width")
    lateinit var width: String
        private set
    @SerializedName("x")
    lateinit var x: String
        private set
    @SerializedName("y")
    lateinit var y: String
        private set
    /**
     * Pixel values converted from the string fields; they stay 0 until something assigns them.
     */
    var x1: Int = 0
    var y1: Int = 0
    var width1 = 0
    var height1 = 0


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Region2) return false

        if (height != other.height) return false
        if (width != other.width) return false
        if (x != other.x) return false
        if (y != other.y) return false

        return true
    }

    override fun hashCode(): Int {
        var result = height.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString(): String {
        return "Region(height=$height, width=$width, x=$x, y=$y)"
    }
}
