package com.edu.ev.latex.common.platform.graphics

import android.graphics.Path

/**
 * A glyph or shape outline drawn as one Android path.
 */
class AndroidGraphicsPath(val path: Path = Path())
