/*
 * Keeps the useTTWebView decision as a function rather than a value, so each call can give a fresh
 * answer; by default it returns false.
 */
package com.edu.classroom.base.config

/**
 * 课件配置
 */
public class CourseWareConfig private constructor(builder: Builder) {
    public val useTTWebView: () -> Boolean

    init {
        // the flag is read but not kept
        builder.useTTWebViewFlag
        this.useTTWebView = builder.useTTWebView
    }

    @ClassroomConfigDsl
    public class Builder {
        public var useTTWebView: () -> Boolean = { false }
            private set

        public var useTTWebViewFlag: Boolean = false
            private set

        public fun build(): CourseWareConfig {
            return CourseWareConfig(this)
        }
    }
}
