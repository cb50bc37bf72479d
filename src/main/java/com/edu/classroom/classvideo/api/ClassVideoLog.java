/*
 * Single shared logger tagged "classvideo"; the private constructor keeps INSTANCE the only
 * instance.
 */
package com.edu.classroom.classvideo.api;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class ClassVideoLog extends Logger2 {
    @NotNull
    public static final ClassVideoLog INSTANCE = new ClassVideoLog();

    private ClassVideoLog() {
        super("classvideo");
    }
}
