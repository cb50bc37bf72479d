/*
 * Holds the doodle board's drawing settings. A mutable Builder supplies defaults for any field
 * left unset, and the private constructor copies them into read-only properties. One process-wide
 * instance lives in the companion object: setInstance must run before get, which otherwise throws
 * IllegalStateException. Large-screen detection is read once from the context when the config is
 * built.
 */
package com.edu.classroom.doodle.model

import android.content.Context
import android.graphics.Typeface
import com.edu.classroom.doodle.convert.DisplayUtil

class DoodleConfig private constructor(builder: Builder) {

    val context: Context = builder.context
    val antiAliasing: Boolean = builder.antiAliasing
    val pressureSensitive: Boolean = builder.pressureSensitive
    val maxScale: Float = builder.maxScale
    val minScale: Float = builder.minScale
    val typeface: Typeface? = builder.typeface
    val clearOnErase: Boolean = builder.clearOnErase
    val eraserMode: Boolean = builder.eraserMode
    val strokeColor: Int = builder.strokeColor
    val strokeWidth: Float = builder.strokeWidth
    val duration: Int = builder.duration
    val isPad: Boolean = DisplayUtil.isLargeScreen(context)

    var zoom = 1f
        private set
    var penColor: String = "FD3042"
        private set

    class Builder(val context: Context) {
        var antiAliasing: Boolean = true
        var pressureSensitive: Boolean = true
        var maxScale: Float = 1.1f
            set(finalScalingRatio) {
                // Zero or negative ratios are ignored and the previous value stays, so setting
                // maxScale = -2f leaves the default 1.1.
                if (finalScalingRatio > 0) {
                    field = finalScalingRatio
                }
            }
        var minScale: Float = 1.0f
            set(minScale) {
                if (minScale > 0) {
                    field = minScale
                }
            }
        var typeface: Typeface? = null
        var clearOnErase: Boolean = true
        var eraserMode: Boolean = false
        var strokeColor: Int = 0
        var strokeWidth: Float = 8.0f
        var duration: Int = 400


        fun build(): DoodleConfig {
            return DoodleConfig(this)
        }
    }

    companion object {

        /**
         * Stays uninitialized until setInstance runs, and each later call replaces the config that
         * every caller of get sees.
         */
        private lateinit var sConfig: DoodleConfig

        @JvmStatic
        fun get(): DoodleConfig {
            if (!this::sConfig.isInitialized) {
                throw IllegalStateException("DoodleConfig must be initialized before use it")
            }
            return sConfig
        }

        @JvmStatic
        fun setInstance(config: DoodleConfig) {
            sConfig = config
        }
    }
}
