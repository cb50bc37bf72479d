package com.edu.ev.latex.common;

import org.jetbrains.annotations.Nullable;

/**
 * Maps one MessageProvider to another; either value may be null.
 */
public interface BoxTransformer {

    @Nullable
    MessageProvider transform(@Nullable MessageProvider box);
}
