/*
 * Holds plain mutable measurements that layout code reads and writes directly.
 */
package com.edu.ev.latex.common

/**
 * A laid-out piece of a formula: its width, its height above the baseline, its depth below it and
 * the kind of atom it came from.
 */
open class Box {
    var width: Double = 0.0
    var height: Double = 0.0
    var depth: Double = 0.0
    /**
     * Stays -1 until a subclass such as SpaceBox assigns a type.
     */
    var type: Int = -1
}
