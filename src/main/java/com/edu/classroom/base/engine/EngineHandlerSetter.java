/*
 * Contract with one method; its argument is annotated nullable, so callers may pass null.
 */
package com.edu.classroom.base.engine;

import com.edu.classroom.compat.IClassroomOnerEngineHandler;

import org.jetbrains.annotations.Nullable;

/**
 * 设置接收转发事件的Handler
 */
public interface EngineHandlerSetter {
    void setHandler(@Nullable IClassroomOnerEngineHandler handler);
}
