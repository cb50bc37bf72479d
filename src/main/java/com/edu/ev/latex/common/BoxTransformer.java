package com.edu.ev.latex.common;

import org.jetbrains.annotations.Nullable;

/**
 * Maps one Box to another; either value may be null.
 */
public interface BoxTransformer {

    @Nullable
    Box transform(@Nullable Box box);
}
