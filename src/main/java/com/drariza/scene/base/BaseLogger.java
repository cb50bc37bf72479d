/*
 * Provides one shared instance, INSTANCE, whose private constructor passes "base" to BaseLog.
 */
package com.drariza.scene.base;

import org.jetbrains.annotations.NotNull;

import com.drariza.scene.base.log.BaseLog;

public final class BaseLogger extends BaseLog {

    @NotNull
    public static final BaseLogger INSTANCE = new BaseLogger();

    private BaseLogger() {
        super("base");
    }
}
