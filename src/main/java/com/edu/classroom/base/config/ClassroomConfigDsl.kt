package com.edu.classroom.base.config

/**
 * 配置DSL标记注解
 * 防止在DSL块中错误地使用外层的方法
 */
@DslMarker
public annotation class ClassroomConfigDsl
