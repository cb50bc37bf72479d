/*
 * Probes the platform on every call by creating the serif typeface.
 */
package com.edu.ev.latex.common.platform

import android.graphics.Typeface

/**
 * Tells whether the typefaces formulas are drawn with can be had on this device.
 */
object FontAvailabilityChecker {
    fun canAvailable(): Boolean {
        return try {
            Typeface.create(Typeface.SERIF, Typeface.NORMAL) != null
        } catch (e: RuntimeException) {
            false
        }
    }
}
