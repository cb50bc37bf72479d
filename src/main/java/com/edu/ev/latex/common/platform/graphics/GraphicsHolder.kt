package com.edu.ev.latex.common.platform.graphics

/**
 * Abstract class for graphics holder
 */
abstract class GraphicsHolder {
    /**
     * Set by subclasses during construction; reading it before that throws.
     */
    lateinit var graphics2D: Graphics
}
