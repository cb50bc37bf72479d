/*
 * A Result that carries no value, because it passes null to the Result constructor.
 */
package com.edu.classroom.ui.framework;

/**
 * 结果的空容器
 */
public final class EmptyState<T> extends Result<T> {
    public EmptyState() {
        super(null);
    }
}
