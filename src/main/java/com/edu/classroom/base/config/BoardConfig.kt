/*
 * Holds board display settings as immutable values: a Builder starts from defaults, callers change
 * what it allows, and build() passes the Builder to the private constructor, which copies each
 * field once. Later changes to the Builder do not reach a BoardConfig already built.
 */
package com.edu.classroom.base.config

import android.graphics.Color
import android.graphics.Typeface

/**
 * board config
 *
 */
public class BoardConfig private constructor(builder: Builder) {
    public val drawGrid: Boolean

    public val lineSpacing: Float

    public val fontScale: Float

    public val typeface: Typeface?

    public val showLabel: Boolean

    public val textColor: Int

    public val bold: Boolean

    public val italic: Boolean

    init {
        this.drawGrid = builder.drawGrid
        this.lineSpacing = builder.lineSpacing
        this.fontScale = builder.fontScale
        this.typeface = builder.typeface
        this.showLabel = builder.showLabel
        this.textColor = builder.textColor
        this.bold = builder.bold
        this.italic = builder.italic
    }

    public class Builder {
        public var drawGrid: Boolean = true

        /**
         * Because of private set, outside code can read lineSpacing, fontScale, typeface and
         * showLabel but can assign only drawGrid, textColor, bold and italic.
         */
        public var lineSpacing: Float = 1.1f
            private set

        public var fontScale: Float = 1.0f
            private set

        public var typeface: Typeface? = null
            private set

        public var showLabel: Boolean = true
            private set

        /**
         * Parsed each time a Builder is created; the #RRGGBB form gives a fully opaque ARGB int.
         */
        public var textColor: Int = Color.parseColor("#2F3E33")

        public var bold: Boolean = false

        public var italic: Boolean = false

        public fun build(): BoardConfig {
            return BoardConfig(this)
        }
    }
}
