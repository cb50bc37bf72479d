/*
 * Holds one parsed snapshot entry: its spec label, its width and the raw entry text. Equality and
 * hashing compare all three, and ImageSizeResolver sorts these entries by width.
 */
package com.edu.ev.latex.android

class SnapshotSpec(val spec: String, val width: Int, private val origin: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SnapshotSpec) return false
        if (spec != other.spec) return false
        if (width != other.width) return false
        if (origin != other.origin) return false
        return true
    }

    override fun hashCode(): Int {
        var result = spec.hashCode()
        result = 31 * result + width
        result = 31 * result + origin.hashCode()
        return result
    }


    override fun toString(): String {
        return "SnapShotSpec(spec=$spec, width=$width, origin=$origin)"
    }
}
