/*
 * Serves as an RxJava map step that warms up rendering. It initializes PlatformConfig with the
 * given context, parses the input, then reads the font of each font-set entry and returns the
 * script font.
 */
package com.edu.ev.latex.common.platform

import android.content.Context
import com.edu.ev.latex.common.Configuration
import com.edu.ev.latex.common.LatexParser
import com.edu.ev.latex.common.platform.font.Font
import io.reactivex.functions.Function

internal class SampleRenderer(private val context: Context) : Function<String, Font> {
    override fun apply(it: String): Font {

        // Must come first, because asset fonts read PlatformConfig.context when they are created.
        PlatformConfig.initialize(context)

        // trigger a silent font loading
        LatexParser.parse(it, 1.0, null)

        val config = Configuration

        // These reads are evaluated only for their side effect; their results are discarded.
        config.fontSet.roman.font
        config.fontSet.mathItalic.font
        config.fontSet.symbols.font
        config.fontSet.extension.font
        config.fontSet.symbols.font
        config.fontSet.sansSerif.font
        config.fontSet.typewriter.font
        config.fontSet.bold.font
        config.fontSet.fraktur.font
        config.fontSet.blackboard.font
        return config.fontSet.script.font
    }
}
