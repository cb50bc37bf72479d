package com.edu.ev.latex.common.platform.font

import android.graphics.Typeface
import android.util.Log
import com.edu.ev.latex.common.platform.PlatformConfig

/**
 * Represent a font and its size for drawing text
 */
class Font {
    /**
     * Returns the typeface
     */
    val typeface: Typeface?
    private val name: String
    /**
     * Returns the font size
     */
    val size: Int


    /**
     * Constructor
     */
    private constructor(name: String, typeface: Typeface?, size: Int) {
        this.name = name
        this.typeface = typeface
        this.size = size
    }

    /**
     * The third argument is the text size; fontStyle picks the weight.
     */
    internal constructor(name: String, fontStyle: Int, size: Int) : this(
        name,
        resolveTypeface(name, fontStyle),
        size
    )

    /**
     * Asset fonts get a fixed `size` of Typeface.BOLD, whose value then acts as the text size.
     */
    internal constructor(path: String) : this(
        path,
        Typeface.createFromAsset(PlatformConfig.context.assets, path),
        Typeface.BOLD
    ) {
        Log.d("Font", path)
    }

    /**
     * Returns a font with specific style
     */
    fun withStyle(type: Int): Font {
        val newTypeface = Typeface.create(typeface, getTypefaceStyle(type))
        return Font(name, newTypeface, this.size)
    }

    fun isSameAs(f: Font): Boolean {
        return name == f.name && typeface == f.typeface && size == f.size
    }

    companion object {
        private fun resolveTypeface(name: String, fontStyle: Int): Typeface? {
            var typeface: Typeface? = null
            // Only plain style maps to the built-in Serif and SansSerif; other names or styles go
            // through Typeface.create by family name.
            if (fontStyle == 0) {
                if (name == "Serif") {
                    typeface = Typeface.SERIF
                } else if (name == "SansSerif") {
                    typeface = Typeface.SANS_SERIF
                }
            }
            if (typeface == null) {
                typeface = Typeface.create(name, getTypefaceStyle(fontStyle))
            }
            return typeface
        }

        private fun getTypefaceStyle(type: Int): Int {
            // 1 bold, 2 italic, 3 bold italic; any other value falls back to normal.
            return when (type) {
                1 -> Typeface.BOLD
                2 -> Typeface.ITALIC
                3 -> Typeface.BOLD_ITALIC
                else -> Typeface.NORMAL
            }
        }
    }
}
