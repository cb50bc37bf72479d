/*
 * Single-method callback that receives a possibly null String.
 */
package com.edu.ev.latex.android.listener;

import org.jetbrains.annotations.Nullable;

public interface TextCallback {
    void onText(@Nullable String text);
}
