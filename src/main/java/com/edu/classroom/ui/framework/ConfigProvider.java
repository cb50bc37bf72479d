/*
 * Exposes the current ConfigSnapshot, which may be null, so callers must check it.
 */
package com.edu.classroom.ui.framework;

import com.edu.classroom.base.config2.ConfigSnapshot;

import org.jetbrains.annotations.Nullable;

public interface ConfigProvider {
    @Nullable
    ConfigSnapshot getConfig();
}
