/*
 * Declares a renderer that reports the outcome for a formula through a RenderCallback rather than
 * a return value.
 */
package com.edu.ev.latex.android.font;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface LatexRenderer {
    void render(@NotNull String formula, int textSize, int textColor, @NotNull List<String> tags, @NotNull RenderCallback callback);
}
