/*
 * Exposes an optional ThemedContext, so callers must be ready for null.
 */
package com.edu.classroom.ui.framework;

import com.edu.classroom.ui.framework.theme.ThemedContext;

import org.jetbrains.annotations.Nullable;

public interface FrameworkStateProvider {
    @Nullable
    ThemedContext getThemedContext();
}
