/*
 * Wraps the given Canvas in a CanvasGraphics and exposes it as graphics2D from construction.
 */
package com.edu.ev.latex.common.platform.graphics

import android.graphics.Canvas

class CanvasHolder(canvas: Canvas) : GraphicsHolder() {

    /**
     * Constructor
     */
    init {
        graphics2D = CanvasGraphics(canvas)
    }
}
